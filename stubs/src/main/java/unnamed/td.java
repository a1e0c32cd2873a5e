/*
 * Stand-in for the game's connection handler "td" (host: the game, not rebuilt): what a connection tells its handler.
 */
package unnamed;

public abstract class td
{
	/** Tells whether this handler is a server's */
	public abstract boolean c();

	/** Handles a packet that has no handling of its own */
	public abstract void c(ke packet);

	/** Is told that the connection was shut down, with the reason */
	public abstract void a(String reason, Object[] reasonArguments);
}

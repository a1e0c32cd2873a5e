/*
 * Stand-in for the game's packet base class "ke" (host: the game, not rebuilt): the registry of packet classes by id,
 * and the read, write, handle and size members that each packet gives.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public abstract class ke
{
	/** The packet classes by id */
	private static Map idToClass = new HashMap();

	/** The packet ids by class */
	private static Map classToId = new HashMap();

	/**
	 * Gives a new packet of the class registered for the id
	 * 
	 * @return The packet, or null when no class is registered for the id
	 */
	public static ke a(int id)
	{
		Class packetClass = (Class)idToClass.get(Integer.valueOf(id));

		try
		{
			return (packetClass == null) ? null : (ke)packetClass.newInstance();
		}
		catch (Exception e)
		{
			return null;
		}
	}

	/**
	 * Registers a packet class for an id; the flags tell whether a client and a server receive it
	 */
	private static void a(int id, boolean clientReceives, boolean serverReceives, Class packetClass)
	{
		idToClass.put(Integer.valueOf(id), packetClass);
		classToId.put(packetClass, Integer.valueOf(id));
	}

	/**
	 * Gets the id this packet's class is registered for
	 */
	final int getPacketId()
	{
		return ((Integer)classToId.get(getClass())).intValue();
	}

	/** Reads the packet's data */
	public abstract void a(DataInputStream in) throws IOException;

	/** Writes the packet's data */
	public abstract void a(DataOutputStream out) throws IOException;

	/** Hands the packet to its handler */
	public abstract void a(td handler);

	/** Gives the size of the packet's data */
	public abstract int a();
}

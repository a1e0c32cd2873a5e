/*
 * Stand-in for the game launcher's LauncherFrame (host: the game's launcher, not rebuilt): only marks the package that holds favicon.png.
 */
package net.minecraft;

public class LauncherFrame
{
}

/*
 * Stand-in for the game launcher's LoginForm (host: the game's launcher, not rebuilt): only marks the package that holds dirt.png.
 */
package net.minecraft;

public class LoginForm
{
}

/*
 * Tests ModLoader's reflection helpers on a class with a private field, a private final field, a
 * private static final field and a private method. Each member is given two names, and finding
 * either one is enough. Fields can also be taken by their index in declaration order. Failures are
 * logged to logs/ModLoader.txt, and the target is left unchanged.
 */
package modManager.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;

import modManager.Fixture;

import org.junit.Test;

public class ModLoaderTest
{
	static class Target
	{
		private String name = "first";
		/**
		 * new String keeps the initializer from being a compile-time constant, so the field's
		 * value is read at run time and a reflective change shows up.
		 */
		private final String fixed = new String("fixed");
		private static final String CONSTANT = new String("constant");
		private String called;

		private void remember(String value)
		{
			called = value;
		}
	}

	@Test
	public void readsFieldsByNameByObfuscatedNameAndByIndex()
	{
		Target target = new Target();

		// The second name is used when the first is not found: "b" is missing, so "fixed" is read.
		assertEquals("first", ModLoader.getPrivateValue(Target.class, target, "name", "a"));
		assertEquals("fixed", ModLoader.getPrivateValue(Target.class, target, "b", "fixed"));
		// Index 0 is name, the first declared field.
		assertEquals("first", ModLoader.getPrivateValue(Target.class, target, 0));
	}

	@Test
	public void setsPrivateAndFinalFields()
	{
		Target target = new Target();

		ModLoader.setPrivateValue(Target.class, target, "name", "a", "second");
		// Index 1 is fixed, which is changed even though it is final.
		ModLoader.setPrivateValue(Target.class, target, 1, "changed");

		assertEquals("second", target.name);
		assertEquals("changed", ModLoader.getPrivateValue(Target.class, target, "fixed", "b"));
	}

	@Test
	public void callsPrivateMethodsByNameOrObfuscatedName()
	{
		Target target = new Target();

		ModLoader.callPrivateMethod(Target.class, target, "remember", "a", new Class[] { String.class }, new Object[] { "by name" });
		assertEquals("by name", target.called);
		ModLoader.callPrivateMethod(Target.class, target, "a", "remember", new Class[] { String.class }, new Object[] { "by obfuscated name" });
		assertEquals("by obfuscated name", target.called);
	}

	@Test
	public void whatCannotBeHadIsLoggedAndLeftAlone() throws Exception
	{
		Target target = new Target();

		assertNull(ModLoader.getPrivateField(Target.class, "missing", "alsoMissing"));
		// Setting the static final field fails and logs an IllegalAccessException, so the constant
		// keeps its value.
		ModLoader.setPrivateValue(Target.class, null, "CONSTANT", "c", "other");
		// Neither method name exists, so nothing is called and called stays null.
		ModLoader.callPrivateMethod(Target.class, target, "missing", "alsoMissing", new Class[0], new Object[0]);

		assertEquals("constant", ModLoader.getPrivateValue(Target.class, null, "CONSTANT", "c"));
		assertNull(target.called);

		String log = Fixture.read(new File("logs/ModLoader.txt"));

		// The exception names alsoMissing, the second name tried.
		assertTrue(log.contains("Error occured in getPrivateField ! java.lang.NoSuchFieldException: alsoMissing"));
		assertTrue(log.contains("Error occured in setPrivateValue ! java.lang.IllegalAccessException"));
		assertTrue(log.contains("Error occured in getPrivateMethod ! java.lang.NoSuchMethodException"));
	}
}

package modManager.loader;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

/**
 * Static class to handle reflections on objects and classes
 */
public final class ModLoader 
{ 
    //~ Static Fields/Initializers -----------------------------------------------------------------

    /** Debug flag */
    public static final boolean DEBUG = false;
    
    /** The logfile manager */
    private static final LogFileManager    logger = new LogFileManager("ModLoader.txt");

    /** The modifiers field */
    private static final Field          modifiersField = getPrivateField(Field.class, "modifiers", "modifiers");

    //~ Constructors -------------------------------------------------------------------------------

    /** Private constructor */
    private ModLoader() 
    { 
    }

    //~ Methods ------------------------------------------------------------------------------------

    /**
     * If you know the name and class name of the private/ protected Field, use this method to get the Field.
     * 
     * @param clazz - The class where the Field is residing
     * @param field - The name of the field
     * @param obfuscatedField - The obfuscated name of the field
     * @return A Field instance
     */
    public static Field getPrivateField(Class clazz, String field, String obfuscatedField) 
    { 
        try 
        { 
            Field f = null; 
            
            try 
            {
                f = clazz.getDeclaredField(field); 
            } 
            catch (NoSuchFieldException nsfe) 
            { 
                f = clazz.getDeclaredField(obfuscatedField); 
            } 
            
            Field.setAccessible(new Field[]{ f }, true); 
            
            return f; 
        } 
        catch (Exception e) 
        { 
            logger.throwing("ModLoader", "getPrivateField", e);
            ThrowException("Error occured in getPrivateField !", e); 
        } 
        
        return null; 
    } 

    /**
     * If you know the index of the private/ protected Field but not its name, use this method to get the Field.
     * 
     * @param clazz - The class where the Field is residing
     * @param fIndex - The index of the field to call
     * @return A Field instance
     */
    public static Field getPrivateField(Class clazz, int fIndex) 
    { 
        try 
        { 
            Field f = clazz.getDeclaredFields()[fIndex]; 
            Field.setAccessible(new Field[]{ f }, true); 
    
            return f; 
        } 
        catch (Exception e) 
        { 
            logger.throwing("ModLoader", "getPrivateField", e);
            ThrowException("Error occured in getPrivateField !", e);
        } 
        
        return null; 
    } 

    /**
     * If you know the name and class name of the private/ protected Field, use this method to get the Field.
     * 
     * @param clazz - The class where the field is residing
     * @param instance - The instance where the Field is residing
     * @param field - The name of the field
     * @param obfuscatedField - The obfuscated name of the field
     * @return A value
     */
    public static Object getPrivateValue(Class clazz, Object instance, String field, String obfuscatedField) 
    { 
        return getPrivateValue(getPrivateField(clazz, field, obfuscatedField), instance); 
    } 

    /**
     * If you know the index of the private/ protected Field but not its name, use this method to get the value.
     * 
     * @param clazz - The class where the field is residing
     * @param instance - The instance where the Field is residing
     * @param fIndex - The index of the field to call
     * @return A value
     */
    public static Object getPrivateValue(Class clazz, Object instance, int fIndex) 
    { 
        return getPrivateValue(getPrivateField(clazz, fIndex), instance); 
    } 

    /**
     * If you know the Field (Use the getPrivateField methods) then you can get the value from a private/ protected Field, 
     * this only reduce the number of times Java needs to traverse over in an instance
     * 
     * @param f - The field to retrieve from
     * @param instance - The instance where the Field is residing
     * @return The object retrieved from the Field
     */
    public static Object getPrivateValue(Field f, Object instance) 
    { 
        try 
        { 
            return f.get(instance); 
        } 
        catch (Exception e) 
        { 
            logger.throwing("ModLoader", "getPrivateValue", e);
            ThrowException("Error occured in getPrivateValue !", e); 
        } 
        
        return null; 
    } 

    /**
     * If you know the index of the private/ protected Field but not its name, use this method to set the Field.
     * 
     * @param clazz - The class where the field is residing
     * @param instance - The instance where the Field is residing
     * @param fIndex - The index of the field in the class
     * @param value - The value to be inserted into
     */
    public static void setPrivateValue(Class clazz, Object instance, int fIndex, Object value) 
    { 
        setPrivateValue(getPrivateField(clazz, fIndex), instance, value); 
    } 

    /**
     * If you know the name and class name of the private/ protected Field, use this method to set the Field.
     * 
     * @param clazz - The class where the field is residing
     * @param instance - The instance where the Field is residing
     * @param field - The name of the field in the class
     * @param obfuscatedField - The obfuscated name of the field in the class
     * @param value - The value to be inserted into
     */
    public static void setPrivateValue(Class clazz, Object instance, String field, String obfuscatedField, Object value)
    {
        setPrivateValue(getPrivateField(clazz, field, obfuscatedField), instance, value);
    }

    /**
     * If you know the Field (Use the getPrivateField methods) then you can set the Field, this only reduce the number of times
     * Java needs to traverse over in an instance
     * 
     * @param f - The Field reference
     * @param instance - The instance where the Field is residing
     * @param value - The value of the Field
     */
    public static void setPrivateValue(Field f, Object instance, Object value) 
    { 
        try 
        { 
            int modifier = f.getModifiers(); 
    
            // Strip the final modifier so the value can be set, where the modifiers field can be had
            if (modifiersField != null && (modifier & Modifier.FINAL) != 0) 
            {
                modifiersField.setInt(f, modifier & ~Modifier.FINAL); 
            }                
            
            f.set(instance, value); 
        } 
        catch (Exception e) 
        { 
            logger.throwing("ModLoader", "setPrivateValue", e);
            ThrowException("Error occured in setPrivateValue !", e); 
        } 
    } 

    /**
     * If you know the name and class name of the private/ protected Method, use this method to get the Method.
     * 
     * @param clazz - The class where the method is residing 
     * @param method - The specific method in the class
     * @param obfuscatedMethod - The obfuscated name of the method
     * @param types - The parameter types of the method
     * 
     * @return A Method instance
     */
    public static Method getPrivateMethod(Class clazz, String method, String obfuscatedMethod, Class[] types) 
    { 
        try 
        { 
            Method m = null;   
            
            try 
            {
                m = clazz.getDeclaredMethod(method, types); 
            } 
            catch (NoSuchMethodException nsme) 
            { 
                m = clazz.getDeclaredMethod(obfuscatedMethod, types); 
            } 
            
            Method.setAccessible(new Method[]{ m }, true); 
            
            return m; 
        } 
        catch (Exception e) 
        { 
            logger.throwing("ModLoader", "getPrivateMethod", e);
            ThrowException("Error occured in getPrivateMethod !", e); 
        } 
        
        return null; 
    } 

    /**
     * If you know the name and class name of the private/ protected Method, use this method to call the Method.
     * 
     * @param clazz - The class where the method is residing 
     * @param instance - The instance where the method is residing
     * @param method - The specific method in the class
     * @param obfuscatedMethod - The obfuscated name of the method
     * @param types - The parameter types of the method
     * @param args - The list of arguements to pass into the method
     */
    public static void callPrivateMethod(Class clazz, Object instance, String method, String obfuscatedMethod, Class[] types, Object[] args) 
    { 
        try 
        { 
            callPrivateMethod(getPrivateMethod(clazz, method, obfuscatedMethod, types), instance, args); 
        } 
        catch (Exception e) 
        { 
            logger.throwing("ModLoader", "callHiddenMethod", e);
            ThrowException("Error occured in callHiddenMethod !", e); 
        } 
    } 

    /**
     * If you know the Method (use the getPrivateMethod methods) then you can call the Method, this only reduce the number of times
     * Java needs to traverse over in an instance
     * 
     * @param m - The reference of the Method
     * @param instance - The instance where the method is residing
     * @param args - The list of arguements to pass into the method
     */
    public static void callPrivateMethod(Method m, Object instance, Object[] args) 
    { 
        try 
        { 
            m.invoke(instance, args); 
        } 
        catch (Exception e) 
        { 
            logger.throwing("ModLoader", "callHiddenMethod", e); 
            ThrowException("Error occured in callHiddenMethod !", e); 
        } 
    }

    /**
     * Logs a warning with the message and the Exception stack trace
     */
    public static void ThrowException(String message, Throwable t)
    { 
        StringWriter errors = new StringWriter(); 
        
        t.printStackTrace(new PrintWriter(errors));
    
        logger.warning(message + " " + errors.toString()); 
    } 
}

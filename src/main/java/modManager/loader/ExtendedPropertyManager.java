package modManager.loader;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Properties;
import java.util.logging.Level;

/**
 * Class for an extended properties file
 */
public final class ExtendedPropertyManager
{
	/** The log file manager */
	private static LogFileManager logger;

	//~ Instance Fields ----------------------------------------------------------------------------

	/** The properties field */
	private Properties properties;

	/** The properties file */
	private File       file;

	/** The comments to use */
	private String     comments;

	//~ Constructors -------------------------------------------------------------------------------

	/**
	 * Creates a new ExtendedPropertyManager object.<br>
	 * <b>NOTE:</b> It will automagically read the properties for you on instantiation.
	 * 
	 * @param fileName
	 * @param comments
	 * @param LFM - The Log File Manager
	 */
	public ExtendedPropertyManager(String fileName, String comments, LogFileManager LFM)
	{
		logger = LFM;

		properties      = new Properties();
		file            = new File("conf", fileName);
		this.comments   = comments;

		if (file.exists())
		{
			try 
			{
				FileInputStream input = new FileInputStream(file);

				try
				{
					properties.load(input);
				}
				finally
				{
					input.close();
				}
			}
			catch (Exception e)
			{
				///Something has gone horrbly wrong...
				logger.warning(e.getLocalizedMessage());
				this.generateNewProperties();
			}
		}
		else
		{
			///Can't find the file? Create a brand new one.
			this.generateNewProperties();
		}
	}

	//~ Methods ------------------------------------------------------------------------------------

	/**
	 * Forces the storing of the comments and default values
	 */
	public void generateNewProperties()
	{
		logger.info("Generating new properties file");
		saveProperties();
	}

	/**
	 * Saves the properties, even after the fact
	 */
	public void saveProperties()
	{
		try 
		{
			if (!file.exists())
			{
				file.getParentFile().mkdirs();
			}

			FileOutputStream output = new FileOutputStream(file);

			try
			{
				properties.store(output, comments);
			}
			finally
			{
				output.close();
			}
		}
		catch (Exception e)
		{
			///Something has gone horribly wrong...
			logger.warning(e.getLocalizedMessage());
		}
	}

	/**
	 * Gets a String property
	 * 
	 * @param key - The key for the property
	 * @param defaultValue - The default value if not found
	 * @return A String. <i>Can be <code>null</code></i>.
	 */
	public String getStringProperty(String key, String defaultValue)
	{
		if (!properties.containsKey(key))
		{
			properties.setProperty(key, defaultValue);
			saveProperties();
		}
		
		return properties.getProperty(key, defaultValue);
	}

	/**
	 * Gets a boolean property
	 * 
	 * @param key - The key for the property
	 * @param defaultValue - The default value if not found
	 * @return A boolean. <i>Can be <code>false</code></i>.
	 */
	public boolean getBooleanProperty(String key, boolean defaultValue)
	{
		boolean b;
		
		try 
		{
			String tString = this.getStringProperty(key, String.valueOf(defaultValue));
			
			b = Boolean.parseBoolean(tString);
		}
		catch (Exception e)
		{
			logger.warning(e.getLocalizedMessage());
			properties.setProperty(key, String.valueOf(defaultValue));
			b = defaultValue;
		}

		return b;
	}

	/**
	 * Gets an int property
	 * 
	 * @param key - The key for the property
	 * @param defaultValue - The default value if not found
	 * @return An integer. <i>Can be <code>0</code></i>.
	 */
	public int getIntProperty(String key, int defaultValue)
	{
		int i;

		try
		{
			String tString = this.getStringProperty(key, String.valueOf(defaultValue));
			
			i = Integer.parseInt(tString);
		}
		catch (Exception e)
		{
			logger.warning(e.getLocalizedMessage());
			properties.setProperty(key, String.valueOf(defaultValue));
			i = defaultValue;
		}

		return i;
	}

	/**
	 * Gets a double property
	 * 
	 * @param key - The key for the property
	 * @param defaultValue - The default value if not found
	 * @return A double. <i>Can be <code>0.0</code></i>.
	 */
	public double getDoubleProperty(String key, double defaultValue)
	{
		double d;
		
		try
		{
			String tString = this.getStringProperty(key, String.valueOf(defaultValue));
			
			d = Double.parseDouble(tString);
		}
		catch (Exception e)
		{
			logger.warning(e.getLocalizedMessage());
			properties.setProperty(key, String.valueOf(defaultValue));
			d = defaultValue;
		}
		
		return d;
	}

	/**
	 * Gets a float property
	 * 
	 * @param key - The key for the property
	 * @param defaultValue - The default value if not found
	 * @return A float. <i>Can be <code>0.0</code></i>.
	 */
	public float getFloatProperty(String key, float defaultValue)
	{
		float f;
		
		try
		{
			String tString = this.getStringProperty(key, String.valueOf(defaultValue));
			
			f = Float.parseFloat(tString);
		}
		catch (Exception e)
		{
			logger.warning(e.getLocalizedMessage());
			properties.setProperty(key, String.valueOf(defaultValue));
			f = defaultValue;
		}

		return f;
	}
	
	/**
	 * Gets a level property.
	 *
	 * @param key - The key for the property
	 * @param defaultValue - The default level
	 * @return A <code>java.util.logging.Level</code>.
	 */
	public Level getLevelProperty(String key, Level defaultValue)
	{
		Level level;

		try
		{
			String tString = this.getStringProperty(key, defaultValue.getName());
			
			level = Level.parse(tString);
		}
		catch (Exception e)
		{
			logger.warning(e.getLocalizedMessage());
			properties.setProperty(key, defaultValue.getName());
			level = defaultValue;
		}

		return level;
	}
}

package modManager.loader;

import java.io.File;
import java.util.logging.FileHandler;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;

import modManager.tools.LauncherUtils;

/**
 * Is responsible for logging messages from within the loader using {@link java.util.logging} methods,
 * appending them to a log file in the "logs" directory.
 */
public final class LogFileManager
{
	//~ Instance Fields ----------------------------------------------------------------------------

	/** The log file */
	private File        	  logFile;

	/** The logger instance to use */
	private Logger         logger;
	
	private FileHandler    fileHandler;
	
	//~ Constructors -------------------------------------------------------------------------------

	private LogFileManager()
	{
		fileHandler = null;
	}
	
	/**
	 * Creates a new LogFileManager object.<br>
	 * The Logger's name is the log name without its extension.<br>
	 * The log file is relative to the "logs" directory and will be <b>appended</b>, not <b>overwritten</b>.
	 * 
	 * @param logName - The name of the log to use and must contain the extension of the file. So, instead of using <code>"logFile"</code>, use <code>"logFile.txt"</code>
	 */
	public LogFileManager(String logName)
	{
		this();

		logFile			  = new File("logs", logName);
		logger			  = Logger.getLogger(logName.substring(0, logName.lastIndexOf('.')));

		setupFileHandler();
	}

	//~ Methods ------------------------------------------------------------------------------------

	/**
	 * A convenience method for logging warning messages.
	 * 
	 * @param msg - The error message to report
	 */
	public void warning(String msg)
	{
		log(msg, Level.WARNING);
	}

	/**
	 * A convenience method for logging info messages.
	 * 
	 * @param msg - The message to report
	 */
	public void info(String msg)
	{
		log(msg, Level.INFO);
	}

	/**
	 * Outputs debug messages if the level is set to appropriate debug level or provide information of a minute level of importance.<br><br> 
	 * 
	 * @param msg - The debug message to report
	 */
	public void fine(String msg)
	{
		log(msg, Level.FINE);
	}

	/**
	 * Outputs finer level of debug messages if the level is set to appropriate debug level or provide information of a lesser level of importance.
	 * 
	 * @param msg - The debug message to report
	 */
	public void finer(String msg)
	{
		log(msg, Level.FINER);
	}

	/**
	 * Outputs the finest level of debug messages if the level is set to appropriate debug level or provide information of a very unlikely and
	 * inconspicuous level of importance.
	 * 
	 * @param msg - The debug message to report
	 */
	public void finest(String msg)
	{
		log(msg, Level.FINEST);
	}

	/**
	 * Redirects the logger to print out a message of the provided level.
	 * 
	 * @param msg - The message to report
	 * @param lvl - The level to report at
	 * @see java.util.logging.Level
	 */
	public void log(String msg, Level lvl)
	{
		logger.log(lvl, msg);
	}
	
	/**
	 * This function passes to the java.util.logging.Logger 'throwing' function with the same parameter set.
	 * 
	 * @param sourceClass - The class that threw
	 * @param sourceMethod - The method that threw
	 * @param thrown - The Throwable that was thrown
	 */
	public void throwing(String sourceClass, String sourceMethod, Throwable thrown)
	{
		logger.throwing(sourceClass, sourceMethod, thrown);
	}

	/**
	 * Sets the log level.<br>
	 * If set to <code>Level.OFF</code>, there will be no output.
	 * 
	 * @param level - The new Level to use for logging
	 */
	public void setLevel(Level level)
	{
		logger.setLevel(level);
	}

	/**
	 * Sets up the log. Creates a FileHandler for the log file and adds it to the logger.
	 */
	private void setupFileHandler()
	{
		try
		{
			logger.setLevel(Level.FINER);

			if (LauncherUtils.checkFileAccess(logFile, true))
			{
				if (fileHandler == null)
				{
					fileHandler     = new FileHandler(logFile.getPath(), true);
					fileHandler.setFormatter(new SimpleFormatter());

					logger.addHandler(fileHandler);
				}
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
			if (fileHandler != null)
				fileHandler.close();
		}
	}
}

/*
 * Holds the target file name, version and content length for one pending download.
 */
package modManager.updater;

final class DownloadEntry
{

	Object fileName;
	Object version;
	Object size;

	DownloadEntry()
	{
	}

	DownloadEntry(Object file, Object version, Object size)
	{
		fileName = file;
		this.version = version;
		this.size = size;
	}
}

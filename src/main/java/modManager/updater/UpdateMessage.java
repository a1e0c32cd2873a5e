/*
 * Carries a map from string keys to two-string arrays, written as a short count followed by three
 * UTF strings per entry. An empty or null map goes out as count 0 and is read back as null, and
 * the handler override passes the message to UpdateConnection.handleUpdate.
 */
package modManager.updater;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;

import unnamed.ke;
import unnamed.td;

public final class UpdateMessage extends ke
{

	Map updates;

	public UpdateMessage()
	{
		updates = null;
	}

	public UpdateMessage(Map map)
	{
		updates = map;
	}

	@Override
	public void a(DataInputStream datainputstream) throws IOException
	{
		short count = datainputstream.readShort();
		// A negative count from readShort also yields null rather than an empty map.
		if(count > 0)
		{
			updates = new HashMap();
			for(int i = 0; i < count; i++)
			{
				// Values keep the order [0] then [1], and Updater.download reads [0] as the
				// version and [1] as the download URL.
				updates.put(datainputstream.readUTF(), (new String[] {
					datainputstream.readUTF(), datainputstream.readUTF()
				}));
			}

		} else
		{
			updates = null;
		}
	}

	@Override
	public void a(DataOutputStream dataoutputstream) throws IOException
	{
		int count = updates != null ? updates.size() : 0;
		dataoutputstream.writeShort(count);
		if(count > 0)
		{
			for(Iterator iterator = updates.entrySet().iterator(); iterator.hasNext();)
			{
				Entry entry = (Entry)iterator.next();
				dataoutputstream.writeUTF((String)entry.getKey());
				dataoutputstream.writeUTF(((String[])entry.getValue())[0]);
				dataoutputstream.writeUTF(((String[])entry.getValue())[1]);
			}

		}
	}

	@Override
	public void a(td nethandler)
	{
		((UpdateConnection)nethandler).handleUpdate(this);
	}

	@Override
	public int a()
	{
		if(updates == null)
		{
			return 2;
		}
		// Starts at 2 for the count and adds the char length of each key and both values, so one
		// entry "ab" with "1" and "x" gives 6.
		int len = 2;
		for(Iterator iterator = updates.entrySet().iterator(); iterator.hasNext();)
		{
			Entry entry = (Entry)iterator.next();
			len += ((String)entry.getKey()).length() + ((String[])entry.getValue())[0].length() + ((String[])entry.getValue())[1].length();
		}

		return len;
	}
}

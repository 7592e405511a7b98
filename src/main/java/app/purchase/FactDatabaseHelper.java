/*
 * Opens the bundled facts database, test.db, and on a first run unpacks it from the test.zip asset
 * into the app's databases directory before opening it. The schema comes entirely from that asset,
 * so onCreate and onUpgrade do nothing. setRead and setFavourite update a flag column of
 * FACT_DETAILS by row ID. A failed unpack throws an Error from the constructor, after removing any
 * partial file.
 */
package app.purchase;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipInputStream;

public class FactDatabaseHelper extends SQLiteOpenHelper
{

	//The Android's default system path of your application database.
	public String databasePath;


	public final Context context;

	public FactDatabaseHelper(Context context)
	{

		// Version 1 with an empty onUpgrade means a version change alters no data in an existing
		// file.
		super(context, "test.db", null, 1);
		this.context = context;

		// Builds the path under the app's data directory, the place SQLiteOpenHelper keeps a
		// database by name, so the copied file is the one the helper opens.
		databasePath = context.getApplicationInfo().dataDir + "/databases/";
		String dbFile = databasePath + "test.db";
		boolean isDataBaseExist = new File(dbFile).exists();
		Log.e("Psychology Facts", "isDataBaseExist:: " + isDataBaseExist);
		if (!isDataBaseExist)
		{
			Log.e("Psychology Facts", "createDataBase");
			// Opening once creates the databases directory and an empty file, and closing releases
			// it so the copy below can overwrite it.
			this.getReadableDatabase();
			this.close();
			try
			{
				//Copy the database from assets

				InputStream mInput = this.context.getAssets().open("test.zip");
				ZipInputStream zipInputStream = new ZipInputStream(new BufferedInputStream(mInput));

				try
				{
					int size;

					byte[] buffer = new byte[1024];
					FileOutputStream mOutput = null;
					FileOutputStream fileOutputStream = new FileOutputStream(dbFile);

					try
					{
						// Each zip entry opens the same target again, which truncates it, so with
						// several entries only the last one's bytes remain; with a single entry
						// that entry becomes test.db.
						while (zipInputStream.getNextEntry() != null)
						{
							mOutput = new FileOutputStream(dbFile);

							// read returns -1 at the end of the current entry, ending the copy of
							// that entry in chunks of up to 1024 bytes.
							while ((size = zipInputStream.read(buffer)) > 0)
							{
								mOutput.write(buffer, 0, size);
							}
							zipInputStream.closeEntry();
							mOutput.close();
						}
					}
					catch (Exception e)
					{
						e.printStackTrace();
						try
						{
							fileOutputStream.close();
							if (mOutput != null)
							{
								mOutput.close();
							}
						}
						catch (Exception e1)
						{
							e1.printStackTrace();
						}
						mInput.close();
						zipInputStream.close();
						// The partial copy is removed, so no truncated database is opened now or
						// taken as present on the next start.
						new File(dbFile).delete();
						// The Error leaves the constructor, so no helper is returned for a failed
						// unpack.
						throw new Error("Failed open DB test.zip");
					}
					finally
					{
						try
						{
							//flushing bytes
							fileOutputStream.flush();
						}
						catch (Exception e)
						{
							e.printStackTrace();
						}
						try
						{
							//close the output file stream
							fileOutputStream.close();
						}
						catch (Exception e)
						{
							e.printStackTrace();
						}

						try
						{
							mInput.close();
							zipInputStream.close();
						}
						catch (Exception e)
						{
							e.printStackTrace();
						}
					}
				}
				catch (FileNotFoundException e)
				{
					// Only opening the output file can raise FileNotFoundException here, since the
					// asset is opened outside this try and the copy loop catches its own
					// exceptions.
					throw new Error("Database not found in assets " + dbFile);
				}


			}
			catch (IOException e)
			{
				// Reached when the asset cannot be opened or closing the streams in the error path
				// fails.
				throw new Error("Failed open DB test.zip");
			}
		}
		// Opening at the end leaves a cached connection that the write methods reuse.
		this.getReadableDatabase();
	}


	@Override
	public void onCreate(SQLiteDatabase db)
	{
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
	{

	}

	@Override
	public void onOpen(SQLiteDatabase db)
	{
		super.onOpen(db);
		// Keeps the database in rollback-journal mode, so no separate write-ahead log file is
		// used.
		db.disableWriteAheadLogging();
	}

	@Override
	public synchronized void close()
	{
		super.close();
	}

	/**
	 * Sets READ for the row with the given ID; true means the update ran without an exception,
	 * even if no row matched, since the affected count is ignored. Example: setRead(5, 1) sets
	 * READ to 1 on the row with ID 5.
	 */
	public boolean setRead(int id, int checked)
	{
		boolean state = false;
		//Open the database for writing
		SQLiteDatabase db = this.getWritableDatabase();
		try
		{
			ContentValues values = new ContentValues();
			values.put("READ", checked);

			db.update("FACT_DETAILS", values, "ID = ?", new String[]{String.valueOf(id)});
			state = true;
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return state;

	}

	/**
	 * Sets FAVOURITE the same way as setRead, with the same meaning for the returned value.
	 */
	public boolean setFavourite(int id, int checked)
	{
		boolean state = false;
		//Open the database for writing
		SQLiteDatabase db = this.getWritableDatabase();
		try
		{
			ContentValues values = new ContentValues();
			values.put("FAVOURITE", checked);

			db.update("FACT_DETAILS", values, "ID = ?", new String[]{String.valueOf(id)});
			state = true;
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return state;

	}


}

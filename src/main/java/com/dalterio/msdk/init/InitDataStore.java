/*
 * Stores the init response as one JSON file in a fixed folder under the app's internal files
 * directory, reached through a lazily created singleton. writeData and readData both find the file
 * through getDataFile, which creates the folder and an empty file on first use.
 */
package com.dalterio.msdk.init;

import android.content.Context;

import com.dalterio.open.common.FileUtils;

import java.io.File;

/**
 * 初始化接口返回数据存储类
 */
public class InitDataStore
{
    private final static String fileName = "acme_init_data.json";
    private final static String dirName = "AcmeSdkData";
    private static InitDataStore instance = null;

    private InitDataStore() {}

    public static InitDataStore getInstance()
    {
        // The unlocked null test is the fast path. createInstance checks again under the class
        // lock, so only one instance is created.
        return instance == null ? createInstance() : instance;
    }

    private static InitDataStore createInstance()
    {
        synchronized (InitDataStore.class)
        {
            if (null == instance)
                instance = new InitDataStore();
            return instance;
        }
    }

    private File getDataFile(Context context)
    {
        // A null context gives a null file instead of a path.
        if (null == context) return null;
        File file = new File(getDataDir(context) + File.separator + fileName);
        try
        {
            boolean result = file.exists();
            if (!result)
            {
                // A failure to create the file is only printed. The File object is still returned.
                file.createNewFile();
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        return file;
    }

    public boolean writeData(Context context, String data)
    {
        return FileUtils.writeFileFromString(getDataFile(context), data, false);
    }

    public String readData(Context context)
    {
        return FileUtils.readFile2String(getDataFile(context).getAbsolutePath());
    }

    private String getDataDir(Context context)
    {
        // The folder sits under Context.getFilesDir(), the app's private internal storage.
        File file = new File(context.getFilesDir() + File.separator + dirName);
        try
        {
            if (!file.exists())
            {
                if (!file.isFile())
                {
                    file.mkdirs();
                }
            }
            return file.getAbsolutePath();
        } catch (Exception e)
        {
            e.printStackTrace();
            return null;
        }
    }
}

/*
 * Resolves Android resource names to integer ids at runtime through the context's Resources and
 * package name, with one thin wrapper per resource type, each delegating to getResourceId. It also
 * reads a properties file from assets to decide a flag, which is false whenever that file cannot
 * be opened or parsed.
 */
package com.dalterio.plugin.resource;

import android.content.Context;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * 从资源文件中获取对应的资源id
 * 示例：
 * ResourceHelper.getColorId("ra_color",mContext);
 */
public class ResourceHelper {
    /**
     * Type strings passed as the defType argument of getIdentifier; they are public and not final,
     * so any caller can reassign one and change every later lookup of that type.
     */
    public static String animType = "anim";

    public static String colorType = "color";
    public static String drawableType = "drawable";
    public static String layoutType = "layout";

    public static String menuType = "menu";
    public static String stringType = "string";
    public static String styleType = "style";

    public static String dimenType = "dimen";
    public static String attrType = "attr";
    public static String idType = "id";

    public static int getResourceId(String name, String type, Context context){
        try {
            // getIdentifier returns 0 when no resource matches, so the fallback below is reached
            // only when this call throws, for example when context is null.
            return context.getResources().getIdentifier(name,type,context.getPackageName());
        }catch (Exception e){
            e.printStackTrace();
            // Logs the requested name and type under the "RaStar" tag so a failed lookup can be
            // traced.
            Log.d("RaStar",
                    "get resources exception. resources no found -->\n" +
                            "name --> " + name + "\n" +
                            "type --> " + type);
        }
        // 查找失败时返回的默认id
        return 2130706432;
    }

    public static int getColorId(String name, Context context){
        return getResourceId(name,colorType,context);
    }

    public static int getDrawableId(String name, Context context){
        return getResourceId(name,drawableType,context);
    }

    public static int getLayoutId(String name, Context context){
        return getResourceId(name,layoutType,context);
    }

    public static int getMenuId(String name, Context context){
        return getResourceId(name,menuType,context);
    }

    public static int getStringId(String name, Context context){
        return getResourceId(name,stringType,context);
    }

    public static int getStyleId(String name, Context context){
        return getResourceId(name,styleType,context);
    }

    public static int getDimenId(String name, Context context){
        return getResourceId(name,dimenType,context);
    }

    public static int getAttrId(String name, Context context){
        return getResourceId(name,attrType,context);
    }
    /**
     * Looks up view ids, e.g. getIdId("btn_ok", ctx) searches for id/btn_ok in the app's package.
     */
    public static int getIdId(String name, Context context){
        return getResourceId(name,idType,context);
    }


    public static int getAnimId(String name, Context context){
        return getResourceId(name,animType,context);
    }

    /**
     * 读取assets目录下配置文件，解析属性，读取失败时返回null
     */
    private static Properties loadAssetProperties(Context context,String fileName){
        // Starts as null so that a failed open or parse returns null rather than a partly loaded
        // object.
        Properties properties =null;
        try {
            InputStream is = context.getResources().getAssets().open(fileName);
            properties = new Properties();
            properties.load(is);
        } catch (IOException e) {
            properties = null;
        }
        return properties;
    }

    /**
     * 配置文件中cch_id是否为107
     */
    public static boolean isCchEnabled(Context context){
        Properties pro = loadAssetProperties(context,"sjoys_app.ini");
        // The value is compared as a string, so a missing key, padding, or a form such as "0107"
        // gives false; calling equals on the literal keeps a missing key from throwing.
        if (pro != null && "107".equals(pro.getProperty("cch_id"))){
            return true;
        }else {
            return false;
        }
    }
}

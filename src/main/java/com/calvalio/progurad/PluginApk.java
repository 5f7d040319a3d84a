/*
 * Describes a plugin whose APK ships inside the app's assets and is copied out on demand.
 * getPluginDir builds the asset path from the name and version, copies the asset into a per-plugin
 * folder under a private app directory and caches the file in apkFile. getPackageName then hashes
 * that file with MD5 and caches the hex string. Loading is refused: loadPlugin always throws and
 * isLoaded always returns false.
 */
package com.calvalio.progurad;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.base.bgcplugin.exception.PluginException;
import com.base.bgcplugin.framework.LoadedPlugin;
import com.base.commonlib.digest.MD5;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class PluginApk implements PluginHost {

    public final String pluginName;
    public final int pluginVersion;
    public final boolean builtin;
    public String md5;
    public File apkFile;

    public PluginApk( String pluginName, int version, boolean builtin ){
        this.pluginName = pluginName;
        this.pluginVersion = version;
        this.builtin = builtin;
    }

    @Override
    public LoadedPlugin loadPlugin( Context context ) throws PluginException {
        throw new PluginException( "Not allowed" );
    }

    @Override
    public String getPluginName(){
        return String.valueOf( pluginVersion );
    }

    @Override
    public String getPluginVersion(){
        return pluginName;
    }

    @Override
    public Application getApplication(){
        return null;
    }

    @Override
    public boolean isInstalled(){
        return builtin;
    }

    /**
     * Reads apkFile without setting it, so it relies on getPluginDir having run first. If hashing
     * throws, the exception is dropped and the current md5 value, possibly null, is returned.
     */
    @Override
    public String getPackageName(){
        if( TextUtils.isEmpty( md5 ) ){
            try{
                md5 = MD5.digest( apkFile ).asHex();
            }catch( Exception ignore ){
            }
        }
        return md5;
    }

    @Override
    public File getPluginDir(){
        if( apkFile != null ){
            return apkFile;
        }
        // For example, name "foo" with version 3 gives <assetDir>/foo_3.apk.
        String assetPath = PluginRuntime.getInstance().getAssetDir() + "/" + pluginName + "_" + pluginVersion + ".apk";
        File pluginDir = PluginRuntime.getInstance().getContext().getDir( "pp", Context.MODE_PRIVATE );
        File root = new File( pluginDir, PathUtils.pluginDirName( pluginName, String.valueOf( pluginVersion ) ) );
        root.mkdirs();
        apkFile = new File( root, PathUtils.apkFileName( pluginName ) );
        apkFile.deleteOnExit();
        // Clearing apkFile on failure makes the next call try the copy again instead of returning
        // a file that was not written.
        if( !copyAsset( assetPath, apkFile ) ){
            apkFile = null;
        }
        return apkFile;
    }

    @Override
    public boolean isLoaded(){
        return false;
    }

    @Override
    public void reload() throws PluginException {

    }

    public final boolean copyAsset( String assetPath, File file ){
        InputStream is = null;
        FileOutputStream os = null;
        try{
            is = PluginRuntime.getInstance().getContext().getAssets().open( assetPath );
            os = new FileOutputStream( file );
            byte[] buffer = new byte[1024];
            while( true ){
                int n = is.read( buffer );
                // read returns -1 at the end of the stream. The buffer is never empty, so 0 does
                // not occur here.
                if( n <= 0 ){
                    break;
                }
                os.write( buffer, 0, n );
            }
        }catch( IOException e ){
            return false;
        }finally{
            if( is != null ){
                try{
                    is.close();
                }catch( IOException e ){
                }
            }
            if( os != null ){
                try{
                    os.close();
                }catch( IOException e ){
                }
            }
        }
        return true;
    }
}

/*
 * Abstract set of defaults that callers subclass to tune how WebContainerEntrance.open shows a
 * page; open reads each method and sends its value as a string extra.
 */
package com.calvalio.webcontainer;

import java.util.HashMap;
import java.util.Map;

/**
 * Web容器配置参数
 */
public abstract class WebContainerConfig {

    public int sizeModel(){
        // Sent as "web_size"; WebContainerActivity falls back to "3" only when no value arrives.
        return 4;
    }

    public int containerWidth(){
        // The zero width and height are sent as "0".
        return 0;
    }

    public int containerHeight(){
        return 0;
    }

    public boolean matchingWhiteUrlList(){
        return false;
    }

    /**
     * 是否展示关闭按钮
     */
    public boolean enableClose(){
        return false;
    }

    /**
     * 是否展示标题栏
     */
    public boolean showToolbar() {
        return true;
    }

    /**
     *  是否自动携带额外参数
     */
    public boolean autoCarryExtraParams(){
        return false;
    }

    /**
     * 额外添加的参数，将拼接在url尾部。
     */
    public Map<String, String> extraParams(){
        // Returns a fresh empty map, so open skips urlAddParams unless a subclass returns entries.
        return new HashMap<>();
    }

    public BusinessInfo businessInfo(){
        return new BusinessInfo() {
            @Override
            public String getDeviceInfo() {
                return super.getDeviceInfo();
            }

            @Override
            public String getGameInfo() {
                return super.getGameInfo();
            }

            @Override
            public String getUserInfo() {
                return super.getUserInfo();
            }
        };
    }

    public Object urlExtraParamsObject(){
        try {
            // Any failure below is printed and yields null, which makes open pass the plain url as
            // "container_url_extra_object".
            return Class.forName("com.calvalio.base.model.UpDataModel").newInstance();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        }
        return null;
    }
}

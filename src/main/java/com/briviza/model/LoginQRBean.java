/*
 * Plain data holder for three strings (ticket, redirect_url and game_base_id) with getters,
 * setters and a toString. LoginQRResp carries one of these as its data field.
 */
package com.briviza.model;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

public class LoginQRBean {
    /**
     * Static hook that PatchProxy.proxy reads in toString. When the proxy reports isSupported, its
     * result is returned instead of the string built here.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public String ticket;
    public String redirect_url;
    public String game_base_id;

    public String getGame_base_id() {
        return game_base_id;
    }

    public String getRedirect_url() {
        return redirect_url;
    }

    public String getTicket() {
        return ticket;
    }

    public void setGame_base_id(String game_base_id) {
        this.game_base_id = game_base_id;
    }

    public void setRedirect_url(String redirect_url) {
        this.redirect_url = redirect_url;
    }

    public void setTicket(String ticket) {
        this.ticket = ticket;
    }

    @Override
    public String toString() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17651, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // A null field prints as the text null inside its quotes, for example ticket='null'.
        return "LoginQRBean{ticket='" + this.ticket + "', redirect_url='" + this.redirect_url + "', game_base_id='" + this.game_base_id + "'}";
    }
}

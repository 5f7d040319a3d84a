package com.calvalio.account_unregister;

import android.app.DialogFragment;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.base.commonlib.toast.ToastUtils;
import com.base.router.launcher.Router;
import com.calvalio.base.ErrorCodeMessages;
import com.calvalio.base.GSCBaseConfig;
import com.calvalio.base.mvp.Base2Model;
import com.calvalio.base.utils.ResourceUtil;
import com.http.lib.callback.StringCallback;
import com.http.lib.exception.HttpException;

import com.google.gson.Gson;

import java.util.List;
import java.util.Map;

import okhttp3.Request;

/**
 * One page of the unregister dialog chain. Each page shows its layout, hands its arguments on to
 * the next page and posts its step to the server.
 */
abstract class AccountUnregisterBaseFragment extends DialogFragment implements View.OnClickListener {
    static final String GROUP = "/gsc_account_unregister_library/";
    View root;
    boolean handedOn;

    abstract String layout();

    abstract void bind();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, ResourceUtil.getStyleId(getActivity(), "gsc_Dialog"));
        setCancelable(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root = inflater.inflate(ResourceUtil.getLayoutId(getActivity(), layout()), container, false);
        for (String id : new String[]{"iv_gs_title_back", "iv_gs_title_close"}) {
            View v = v(id);
            if (v != null) {
                v.setOnClickListener(this);
            }
        }
        bind();
        return root;
    }

    View v(String id) {
        return root.findViewById(ResourceUtil.getId(getActivity(), id));
    }

    void text(String id, CharSequence text) {
        ((TextView) v(id)).setText(text);
    }

    boolean is(View view, String id) {
        return view.getId() == ResourceUtil.getId(getActivity(), id);
    }

    void click(String... ids) {
        for (String id : ids) {
            v(id).setOnClickListener(this);
        }
    }

    String str(String name) {
        return getString(ResourceUtil.getStringId(getActivity(), name));
    }

    AccountUnregisterModel initModel() {
        return getArguments() == null ? null : (AccountUnregisterModel) getArguments().getParcelable("account_unregister_init_model");
    }

    /** Opens the next page with this page's arguments plus key=value, and closes this one. */
    void next(String page, String key, Parcelable value) {
        Bundle args = getArguments() == null ? new Bundle() : new Bundle(getArguments());
        if (key != null) {
            args.putParcelable(key, value);
        }
        DialogFragment fragment = (DialogFragment) Router.getInstance().build(GROUP + page).with(args).navigation();
        fragment.show(getFragmentManager(), GROUP + page);
        handedOn = true;
        dismissAllowingStateLoss();
    }

    /** The see-through host of a chain opened without a screen of its own goes with the chain's last page. */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (isRemoving() && !handedOn && getActivity() instanceof AccountUnregisterEmptyActivity) {
            getActivity().finish();
        }
    }

    /** Back and close leave the chain; other clicks go to onClicks. */
    @Override
    public void onClick(View view) {
        if (is(view, "iv_gs_title_back") || is(view, "iv_gs_title_close")) {
            dismissAllowingStateLoss();
        } else {
            onClicks(view);
        }
    }

    abstract void onClicks(View view);

    interface Answer {
        void ok(AccountUnregisterModel model);
    }

    /** Posts a step; a code 0 answer reaches ok, any other answer is shown as a toast. */
    void post(String path, Map<String, Object> params, final Answer answer) {
        params.put("version", "3");
        new Base2Model() {
            @Override
            public List<String> getUrls() {
                return GSCBaseConfig.getInstance().getApiUrls();
            }
        }.execute(params, path, new StringCallback() {
            @Override
            public void onSuccess(Request request, String result) {
                AccountUnregisterModel model;
                try {
                    model = new Gson().fromJson(result, AccountUnregisterModel.class);
                } catch (Throwable e) {
                    model = null;
                }
                if (model != null && TextUtils.equals("0", model.code)) {
                    answer.ok(model);
                } else {
                    ToastUtils.showToast(model == null ? "前方拥堵请稍候" : ErrorCodeMessages.resolveErrorMessage(model.server_message, model.message, model.code));
                }
            }

            @Override
            public void onError(Request request, HttpException e) {
                ToastUtils.showToast(ErrorCodeMessages.getExceptionMessage(e));
            }
        });
    }
}

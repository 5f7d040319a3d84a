package com.calvalio.floatball.customerservice;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.calvalio.base.utils.ResourceUtil;
import com.calvalio.floatball.BaseDialogFragment;
import com.calvalio.floatball.api.FloatBallControl;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Lists the customer service contacts of the ball config: title, text and number.
 */
public class CustomerServiceFragment extends BaseDialogFragment {

    @Override
    public View getRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(ResourceUtil.getLayoutId(getActivity(), "gsc_float_customer_service_layout"), container, false);
    }

    @Override
    public void initFragmentView() {
        final JSONArray contacts = FloatBallControl.getInstance().customerServices();
        ListView list = (ListView) rootView.findViewById(ResourceUtil.getId(getActivity(), "gsc_float_customer_listview"));
        list.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return contacts.length();
            }

            @Override
            public Object getItem(int position) {
                return contacts.optJSONObject(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View view, ViewGroup parent) {
                if (view == null) {
                    view = LayoutInflater.from(getActivity()).inflate(ResourceUtil.getLayoutId(getActivity(), "gsc_float_customer_service_content"), parent, false);
                }
                JSONObject contact = contacts.optJSONObject(position);
                ((TextView) view.findViewById(ResourceUtil.getId(getActivity(), "gsc_float_customer_view_title"))).setText(contact.optString("title"));
                ((TextView) view.findViewById(ResourceUtil.getId(getActivity(), "gsc_float_customer_view_content"))).setText(contact.optString("content"));
                ((TextView) view.findViewById(ResourceUtil.getId(getActivity(), "gsc_float_customer_view_number"))).setText(contact.optString("number"));
                return view;
            }
        });
        rootView.findViewById(ResourceUtil.getId(getActivity(), "gsc_float_top_close")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    public void onKeyBackEvent() {
        dismiss();
    }
}

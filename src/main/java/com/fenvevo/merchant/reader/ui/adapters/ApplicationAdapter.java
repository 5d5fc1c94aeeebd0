/*
 * Shows a list of ButtonData entries as text rows, one per entry, each showing the entry's name.
 * Each inflated row keeps a holder in its view tag, so a recycled row reuses its cached TextView
 * rather than looking it up again.
 */
package com.fenvevo.merchant.reader.ui.adapters;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenvevo.merchant.reader.R;
import com.fenvevo.merchant.reader.serverdriven.model.ButtonData;

import java.util.List;

public class ApplicationAdapter extends BaseAdapter {

	private Activity mActivity;
	private List<ButtonData> mButtons;

	public ApplicationAdapter(Activity activity, List<ButtonData> data) {
		this.mActivity = activity;
		mButtons = data;
	}

	private View inflateView() {
		ApplicationHolder holder = new ApplicationHolder();
		View view = mActivity.getLayoutInflater().inflate(R.layout.sumup_adapter_application, null);
		holder.mApplicationName = (TextView) view.findViewById(R.id.application_name);
		view.setTag(holder);
		return view;
	}

	@Override
	public int getCount() {
		return mButtons.size();
	}

	@Override
	public Object getItem(int i) {
		return mButtons.get(i);
	}

	@Override
	public long getItemId(int i) {
		return 0;
	}

	@Override
	public View getView(int i, View conView, ViewGroup viewGroup) {
		View view = conView;
		ApplicationHolder holder;
		ButtonData option = mButtons.get(i);
		if (conView == null) {
			view = inflateView();
		}
		// A recycled conView must come from inflateView, because its tag has to hold an
		// ApplicationHolder or this cast throws.
		holder = (ApplicationHolder) view.getTag();
		holder.mApplicationName.setText(option.getName());
		return view;
	}

	public static class ApplicationHolder {
		public TextView mApplicationName;

	}

}

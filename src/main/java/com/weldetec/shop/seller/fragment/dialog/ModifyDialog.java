package com.weldetec.shop.seller.fragment.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TimePicker;

import com.weldetec.lijing.seller.R;

/**
 * 选择时间
 *
 */
public class ModifyDialog implements View.OnClickListener {
	private Dialog dialog;
	private LayoutInflater inflater = null;
	private Button cancel, sure;
	private Context context;
	private TimePicker timePicker;
	OnTimeSetListener listener;
	int hourOfDays, minutes , biaos;

	public ModifyDialog(Context context,int biaos) {
		
		this.context = context;
		this.biaos = biaos ;
		crealdialog();
	}

	/**
	 * Builds and shows the dialog at once. The constructor calls this, so creating the object
	 * displays it.
	 */
	public void crealdialog() {

		dialog = new Dialog(context, R.style.MyDialogs);
		inflater = LayoutInflater.from(context);
		View Customview = inflater.inflate(R.layout.modifydialog, null);
		dialog.setContentView(Customview);
		cancel = (Button) Customview.findViewById(R.id.cancel);
		sure = (Button) Customview.findViewById(R.id.sure);
		cancel.setOnClickListener(this);
		sure.setOnClickListener(this);
		timePicker = (TimePicker) Customview.findViewById(R.id.tpPicker);
		timePicker.setIs24HourView(true);
		// The fields start at the time the picker shows, so pressing sure without moving it passes
		// that time.
		hourOfDays = timePicker.getCurrentHour();
		minutes = timePicker.getCurrentMinute();
		timePicker
				.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
					public void onTimeChanged(TimePicker view, int hourOfDay,
							int minute) {
						// In 24-hour view the hour is 0 to 23.
						hourOfDays = hourOfDay;
						minutes = minute ;
					}
				});
		dialog.show();
	}

	@Override
	public void onClick(View v) {

		if (v == cancel) {
			dialog.dismiss();
		} else if (v == sure) {
			// listener must be set through setOnTimeSetListener first. biaos is passed back exactly
			// as given to the constructor.
			listener.onTimeSet(hourOfDays, minutes , biaos);
			dialog.dismiss();

		}
	}

	public void setOnTimeSetListener(OnTimeSetListener listener) {
		this.listener = listener;

	}
	public interface OnTimeSetListener{
		public void onTimeSet(int hour,int minute , int biaos);
	}

}

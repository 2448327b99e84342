/*
 * Builds a two-column form of labelled text or drop-down inputs with a row of buttons beneath, and
 * reports the entered values as JSON arrays through FuncMultiProgressUtil. loadInputData stores
 * the bean, its input items and its buttons, then showInputView rebuilds the layout on the UI
 * thread. createInputViews fills inputViews in input order, and collectInputValues reads that same
 * list, so the array index matches the input's position. Button clicks always send the collected
 * values, except the default back button, which sends an empty array. Drop-down edits can also
 * send values as they change.
 */
package e.h.x.a.t.b.multiinput;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LcEditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvenix.diagnosemodule.bean.BasicButtonBean;
import com.renvenix.diagnosemodule.bean.BasicInputBean;
import com.renvenix.diagnosemodule.bean.FuncMultiProgressData.FunMultInputBasicBean;
import com.renvenix.diagnosemodule.bean.FuncMultiProgressData.FuncMultiProgressUtil;
import com.renvenix.diagnosemodule.bean.FuncMultiProgressData.FunctionBasicBean;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.diagnose.fragment.BaseFuncMultiProgressFragment;
import com.renvenix.x431pro.widget.ClearEditText;
import com.renvenix.x431pro.widget.ListDropDownEditText;

import e.h.x.h.MaxLengthFilter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * 多输入界面.
 * 
 */
public class MultiInputView {

	/**
	 * 输入框数据.
	 */
	public FunMultInputBasicBean inputBean;

	/**
	 * 上下文，Activity.
	 */
	public final Context context;

	/**
	 * Fragment对象.
	 */
	public final BaseFuncMultiProgressFragment fragment;

	public final LayoutInflater inflater;

	/**
	 * 存放左右各一列输入Item的Container.
	 */
	public LinearLayout container, leftContainer, rightContainer;

	/**
	 * 底部按钮容器.
	 */
	public LinearLayout buttonContainer;

	/**
	 * Set by loadInputData; read by createInputViews through showInputView.
	 */
	public ArrayList<BasicInputBean> inputItems;

	public ArrayList<BasicButtonBean> buttons;

	/**
	 * Holds the edit fields in the same order as inputItems; cleared and refilled on every
	 * createInputViews call.
	 */
	public final ArrayList<View> inputViews = new ArrayList<View>();

	public class InputTextWatcher implements TextWatcher {
		/**
		 * The single input item this watcher writes its text into.
		 */
		public final BasicInputBean inputBean;

		public InputTextWatcher(BasicInputBean inputBean) {
			this.inputBean = inputBean;
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			// Stores the trimmed text back into the item, so the bean tracks the current value.
			String textValue = s.toString().trim();
			inputBean.setSelectValue(textValue);
			// Sends live feedback, using action 1 and this item's position, only when the loaded
			// form bean asks for combined selection data.
			if (MultiInputView.this.inputBean.isCombSelRetData()) {
				FuncMultiProgressUtil.getInstance().feedBackBatteryMultiInputJson(
						"0x0580", 1, inputBean.getPosition(),
						collectInputValues());
			}
		}
	}

	/**
	 * 根据Input数据创建界面上的View.
	 * 
	 * @param data
	 *            Input数据.
	 * 
	 * @return 创建的View list.
	 */
	public final ArrayList<View> createInputViews(ArrayList<BasicInputBean> data) {
		ArrayList<View> views = new ArrayList<View>();
		// Clearing first keeps collectInputValues from mixing in fields from an earlier form.
		inputViews.clear();
		if (data != null && data.size() > 0) {
			for (int i = 0; i < data.size(); i++) {
				View view = inflater.inflate(
						R.layout.layout_condition_data_item_view, null);
				views.add(view);
				BasicInputBean inputBean = data.get(i);
				((TextView) view.findViewById(R.id.tv_condition_title))
						.setText(inputBean.getTitle());

				LcEditText editText = null;
				// Input type "1" gets a drop-down over the item's choice data; any other type,
				// including null, gets a plain clearable field.
				if ("1".equals(inputBean.getInputType())) {
					view.findViewById(R.id.edit_text).setVisibility(View.GONE);
					ListDropDownEditText dropDown = (ListDropDownEditText) view
							.findViewById(R.id.drop_down_edit);
					dropDown.setVisibility(View.VISIBLE);
					editText = dropDown;
					dropDown.setView(editText);
					dropDown.setEnableEdit(inputBean.getCanEdit());
					dropDown.setList(inputBean.getChoiceData());
					// The initial value is set before the watcher is added, so filling the form
					// does not trigger a feedback call.
					editText.setText(inputBean.getSelectValue());
					// Both field kinds cap input at 50 characters.
					editText.setFilters(createLengthFilters(50));
					editText.addTextChangedListener(new InputTextWatcher(inputBean));
				} else {
					// The plain field gets no text watcher, so its value is reported only through
					// a button click.
					view.findViewById(R.id.drop_down_edit).setVisibility(
							View.GONE);
					ClearEditText edit = (ClearEditText) view
							.findViewById(R.id.edit_text);
					editText = edit;
					editText.setVisibility(View.VISIBLE);
					editText.setFilters(createLengthFilters(50));
					editText.setEnabled(inputBean.getCanEdit());
					edit.setClearIconVisible(inputBean.getCanEdit());
					editText.setText(inputBean.getSelectValue());
				}
				// Stores the edit field itself, not the inflated row, so that collectInputValues
				// can read its text.
				inputViews.add(editText);
			}
		}

		return views;
	}

	/**
	 * 收集输入的值.
	 * 
	 * @return json array
	 */
	public final JSONArray collectInputValues() {
		JSONArray args = new JSONArray();
		// Produces one trimmed string per field in input order; for example, fields holding " 12 "
		// and "" give ["12",""].
		for (EditText edittext : (ArrayList<EditText>) (ArrayList) inputViews) {
			args.put(edittext.getText().toString().trim());
		}
		return args;
	}

	/**
	 * Shared by every button row; setMargins in addButtons changes this one instance each time.
	 */
	public final LinearLayout.LayoutParams wrapParams = new LinearLayout.LayoutParams(
			LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

	public final LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(
			LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

	public final View.OnClickListener buttonClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			BasicButtonBean button = (BasicButtonBean) v.getTag();

			// Only the built-in back button, which is the default at position 0, sends an empty
			// array. A form-supplied button at position 0 still sends the collected values.
			if (button.isAPKDefaltButton()==true&& button.getPostion()==0) {
				FuncMultiProgressUtil.getInstance().feedBackBatteryMultiInputJson(
						"0x0580", 0, button.getPostion(),
						new JSONArray());
			} else {
				FuncMultiProgressUtil.getInstance().feedBackBatteryMultiInputJson(
						"0x0580", 0, button.getPostion(),
						collectInputValues());
			}
		}
	};

	public MultiInputView(Context context, LayoutInflater inflater,
			BaseFuncMultiProgressFragment fragment, LinearLayout container) {
		this.context = context;
		this.fragment = fragment;
		this.inflater = inflater;
		this.container = container;
	}

	/**
	 * 添加底部按钮.
	 * 
	 * @param container
	 *            Container.
	 * @param buttonNum
	 *            按钮数量.
	 */
	public final void addButtons(LinearLayout container, int buttonNum) {
		// Clears old rows so repeated calls do not stack buttons.
		container.removeAllViews();
		
		if(buttonNum > 0 ) {
			List<LinearLayout> list = new ArrayList<LinearLayout>();
			LinearLayout layout = new LinearLayout(context);
			for (int i = 0; i < buttonNum; i++) {
				// Starts a new horizontal row every 5 buttons; for example, 7 buttons give a row
				// of 5 and a row of 2.
				if (i % 5 == 0) {
					layout = new LinearLayout(context);
					layout.setOrientation(LinearLayout.HORIZONTAL);
					wrapParams.setMargins(0, 0, 0, 20);
					layout.setLayoutParams(wrapParams);
					layout.setGravity(Gravity.CENTER);
					list.add(layout);
				}
				Button button = (Button) inflater.inflate(
						R.layout.button_view_item, null);
				// Reads buttons by index, so buttonNum must not exceed the size of buttons.
				button.setTag(buttons.get(i));
				button.setText(buttons.get(i).getTitle());
				button.setOnClickListener(buttonClickListener);
				buttonParams.setMargins(10, 0, 10, 0);
				button.setLayoutParams(buttonParams);
				layout.addView(button);
			}
			// When there is more than one row, the last row is padded with invisible buttons up to
			// 5. The 2-button row above gets 3 spacers so its buttons line up with the full row. A
			// single row is never padded.
			if(buttonNum > 5) {
				LinearLayout lastLayout = list.get(list.size() - 1);
				int offset = 5 - lastLayout.getChildCount();
				if(offset != 0) {
					for(int i = 0; i < offset; i ++) {
						Button button = (Button) inflater.inflate(
								R.layout.button_view_item, null);
						button.setVisibility(View.INVISIBLE);
						buttonParams.setMargins(10, 0, 10, 0);
						button.setLayoutParams(buttonParams);
						lastLayout.addView(button);
					}
				}
			}
			for(LinearLayout l : list) {
				container.addView(l);
			}
		}
	}

	/**
	 * 读取Input配置.
	 * 
	 * @param functionBasicBean
	 *            FunctionBasicBean
	 */
	public void loadInputData(FunctionBasicBean functionBasicBean) {

		// The cast requires a FunMultInputBasicBean; any other type throws ClassCastException.
		this.inputBean = (FunMultInputBasicBean) functionBasicBean;
		this.inputItems = inputBean.getListdata();
		this.buttons = inputBean.getBtndata();
		showInputView();
	}
	public final InputFilter[] createLengthFilters(int maxLength) {
		// Builds a single-filter array for the given length; the last argument is passed as an
		// empty string.
		InputFilter[] inputFilters = new InputFilter[]{new MaxLengthFilter(context,maxLength,"")};
		return inputFilters;
	}

	/**
	 * 显示输入配置的UI.
	 */
	public final void showInputView() {
		((Activity) context).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Marks this view as active, then rebuilds the container from scratch on each
				// load.
				fragment.setSelectedIndex(5);
				container.removeAllViews();

				// 根据配置信息显示输入UI
				View layout = inflater.inflate(
						R.layout.battery_mult_input_view, null);
				container.addView(layout);

				leftContainer = (LinearLayout) layout
						.findViewById(R.id.view_container_left);
				rightContainer = (LinearLayout) layout
						.findViewById(R.id.view_container_right);

				buttonContainer = (LinearLayout) layout
						.findViewById(R.id.view_button_container);

				ArrayList<View> views = createInputViews(inputItems);

				// 平均分成两列进行显示
				for (int i = 0; i < views.size(); i++) {
					// Even indices go to the left column and odd indices to the right; for
					// example, 5 inputs put 0, 2 and 4 on the left and 1 and 3 on the right.
					boolean leftside = (i % 2 == 0);
					(leftside ? leftContainer : rightContainer)
							.addView(views.get(i));
				}

				// Without supplied buttons, the form adds a default back button at position 0 and
				// a confirm button at position 1. These are added to buttons, so they are present
				// on later reads.
				if (buttons.size() == 0) {
					BasicButtonBean bean = new BasicButtonBean();
					bean.setTitle(context.getString(R.string.common_back));
					bean.setPostion(0);
					bean.setAPKDefaltButton(true);
					buttons.add(bean);


					BasicButtonBean bean2 = new BasicButtonBean();
					bean2.setAPKDefaltButton(true);
					bean2.setPostion(1);
					bean2.setTitle(context.getString(R.string.common_confirm));
					buttons.add(bean2);
				}

				// Runs after the default buttons may have been added, so the count includes them.
				addButtons(buttonContainer, buttons.size());
			}
		});
	}
}

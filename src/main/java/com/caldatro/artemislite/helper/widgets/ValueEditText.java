package com.caldatro.artemislite.helper.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatEditText;

import com.caldatro.artemislite.R;
import com.caldatro.artemislite.database.metrics.Value;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.Locale;

/**
 * This EditText will synchronize itself to a Value object.
 */
public class ValueEditText extends AppCompatEditText implements View.OnFocusChangeListener, PropertyChangeListener {
	private static final String TAG = ValueEditText.class.getSimpleName();
	private static final boolean LOCAL_LOGV = false;

	private Value value = null;
	final NumberFormat numberFormat;

	private boolean myUpdate = false;


	/**
	 * Constructor.
	 */
	public ValueEditText(Context context, AttributeSet attrs) {
		super(context, attrs);

		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ValueEditText);
		// index 0: maximum number of fraction digits
		int digits = a.getInt(0, 5);
		a.recycle();

		setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED);
		numberFormat = NumberFormat.getInstance(Locale.US);
		numberFormat.setMaximumFractionDigits(digits);
	}


	/**
	 * Interpret the content of the EditText as a number.
	 * <p>
	 * When the EditText is empty or holds no valid number, the Value is
	 * set to have no value.
	 */
	private synchronized void parseContent() {
		myUpdate = true;
		CharSequence cs = getText();

		if((cs==null) || (cs.length()==0)) {
			value.setNoValue();
		} else {
			try {
				// see if there is something sensible in the edittext
				Number number = numberFormat.parse(cs.toString());
				if (number == null) {
					value.setNoValue();
				} else {
					// fine, now we have a number there
					value.setValue(number.doubleValue());
				}
			} catch (ParseException e) {
				Toast.makeText(getContext(), "ParseException: " + e.getMessage(), Toast.LENGTH_LONG).show();
				value.setNoValue();
			}
		}
		myUpdate = false;
	}

	/**
	 * Update the EditText Content with the value of the Value object.
	 */
	private void setContent() {
		if (value.hasValue()) {
			setText(numberFormat.format(value.getValue()));
		} else {
			setText("");
		}
	}


	/**
	 * Attach a Value object to this EditText.
	 * <p>
	 * Listeners are installed:
	 * <ul>
	 *   <li>When focus is lost, the text is interpreted</li>
	 *   <li>When the text changes, the text is interpreted</li>
	 * </ul>
	 *
	 * @param val the Value to attach to
	 */
	public void attach(Value val) {
		value = val;
		setContent();
		setOnFocusChangeListener(this);
		addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
				// do nothing
			}

			@Override
			public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
				// do nothing
			}

			@Override
			public void afterTextChanged(Editable editable) {
				parseContentFor(ValueEditText.this);
			}
		});
		value.addPropertyChangeListener(this);
	}


	/**
	 * The focus state of this EditText has changed.
	 * <p>
	 * When focus is lost, the text is parsed into the attached Value object.
	 *
	 * @param view     the view that changed focus.
	 * @param hasFocus true if it gained the focus
	 */
	@Override
	public void onFocusChange(View view, boolean hasFocus) {
		if(!hasFocus) {
			// I lost the focus
			parseContent();
		}
	}


	/**
	 * The Value object has changed, update the EditText text.
	 * @param evt The PropertyChangeEvent.
	 */
	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		if(myUpdate) return;

		// the change did not come from this view, so update the text
		setContent();
	}


	/**
	 * This function basically calls parseContent. However, it acts as a bridge for
	 * Text changes while editing.
	 *
	 * @param edittext the ValueEditText that received the text update
	 */
	static void parseContentFor(ValueEditText edittext) {
		edittext.parseContent();
	}
}

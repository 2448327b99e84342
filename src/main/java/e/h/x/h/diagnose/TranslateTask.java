/*
 * Translates a batch of texts in a background request and reports the result to a callback.
 * Earlier results stay in a map that serves as a cache across calls. translate stores the texts
 * and callback, shows a loading dialog and starts the request. doInBackground sends each uncached,
 * non-empty text to Translator and records each result. onSuccess or onFailure then dismisses the
 * dialog and reports either the map or a failure.
 */
package e.h.x.h.diagnose;

import android.content.Context;
import android.text.TextUtils;

import com.renvenix.diagnosemodule.wiget.NToast;
import com.renvenix.x431.diag.R;

import com.vendor.app.module.base.BaseRequestTask;
import com.vendor.app.ui.dialog.DialogUtil;
import app.platform.common.net.http.RequestException;
import e.core.framework.log.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TranslateTask extends BaseRequestTask {

	public List<String> texts = new ArrayList<>();
	/**
	 * Keyed by source text. It is cleared when a new batch starts while it holds more than 100
	 * entries.
	 */
	public Map<String,String> translations = new HashMap<>();
	public TranslateCallback mCallback;
	/**
	 * Set by a Translator error. Once set, the remaining texts are skipped and the success path
	 * reports a failure instead.
	 */
	public boolean stopped;
	public TranslateTask(Context cxt) {
		super(cxt);
	}
	
	public void translate(List<String> txts, TranslateCallback callback) {
		// Empty or null input is answered at once with the current cache, and no loading dialog is
		// shown.
		if (txts == null || txts.isEmpty()) {
			if (callback != null) {
				callback.onTranslated(translations);
			}
			return;
		}
		mCallback = callback;
		this.texts = txts;
		DialogUtil.showLoading(context);
		if (translations.size() > 100) {
			translations.clear();
		}
		Logger.d("msp", "size: "+ translations.size());
		stopped = false;
		request(100120, true);
	}
	
	@Override
	public Object doInBackground(int requestCode) throws RequestException {
		for (int i = 0; i < texts.size(); i++) {
			if (stopped) {
				break;
			}
			final String text = texts.get(i);
			if (translations.containsKey(text) || TextUtils.isEmpty(text)) {
				continue;
			}
			Translator.getInstance().translate(text, new Translator.TranslateListener() {

				@Override
				public void onResult(String translation) {
					translations.put(text, translation);
				}
				
				@Override
				public void onComplete() {
					Logger.d("Translate","onTranslateComplete");
				}
				
				@Override
				public void onError() {
					stopped = true;
				}
			});
		}
		return super.doInBackground(requestCode);
	}

	@Override
	public void onSuccess(int requestCode, Object responseObject) {
		super.onSuccess(requestCode, responseObject);
		if (context == null) {
			return;
		}
		DialogUtil.dismissLoading(context);
		// When a translation error occurred during the run, a failure toast is shown even though
		// the request itself succeeded.
		if (stopped) {
			mCallback.onTranslateFailed();
			NToast.shortToast(context, R.string.translation_failure);
		}else{
			mCallback.onTranslated(translations);
		}
	}
	
	@Override
	public void onFailure(int requestCode, int error, Object responseMessage) {
		super.onFailure(requestCode, error, responseMessage);
		if (context == null) {
			return;
		}
		DialogUtil.dismissLoading(context);
		mCallback.onTranslateFailed();
		if (error == 1) {
			NToast.shortToast(context, R.string.network);
		}else{
			NToast.shortToast(context, R.string.translation_failure);
		}
	}

}

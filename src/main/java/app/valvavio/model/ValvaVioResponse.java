/*
 * Model for the rental-stage reply that ValvaVioAction parses. It adds a serial number, a state,
 * two millisecond times and two stage lists to BaseResponse. It also defines error codes for
 * serial numbers that are badly formatted, missing or unregistered.
 */
package app.valvavio.model;

import app.platform.client.module.base.BaseResponse;
import e.core.pro.utils.IconUtils;

import java.util.Collections;
import java.util.List;

public class ValvaVioResponse extends BaseResponse {
	
	public static final int CODE_SN_FORMAT_ERROR = 100407;      //SN号格式错误
	public static final int CODE_NON_EXISTENT_ERROR = 100408;   //sn号不存在
	public static final int CODE_UNREGISTERED_ERROR = 1004012;   //sn号未注册
    public String serialNo = "";
	/**
	 * The -1 here and the 0 values below are what an instance holds until they are set.
	 */
	public int pState = -1;
	public long currMillis = 0;
	public long freeEndMillis = 0;
	public List<Object> hisStageList;
	public List<String> stageDateList;

	public String getSerialNo() {
		return serialNo;
	}

	public void setSerialNo(String serialNo) {
		this.serialNo = serialNo;
	}

	public int getpState() {
		return pState;
	}

	public void setpState(int pState) {
		this.pState = pState;
	}

	public long getCurrMillis() {
		return currMillis;
	}

	public void setCurrMillis(long currMillis) {
		this.currMillis = currMillis;
	}

	public long getFreeEndMillis() {
		return freeEndMillis;
	}

	public void setFreeEndMillis(long freeEndMillis) {
		this.freeEndMillis = freeEndMillis;
	}

	public List<Object> getHisStageList() {
		return hisStageList;
	}

	public void setHisStageList(List<Object> hisStageList) {
		this.hisStageList = hisStageList;
	}

	// sorts the dates in place before returning them
	public List<String> getStageDateList() {
		if (stageDateList == null) { // a reply without dates (e.g. an unknown serial number)
			return null;
		}
		// Each call sorts the stored list again and returns that same list, so callers see, and
		// can change, the field itself. Dates are compared as yyyy-MM-dd strings.
		Collections.sort(stageDateList, new IconUtils.Comparators.DateStringComparator("yyyy-MM-dd",
				true));
		return stageDateList;
	}

	public void setStageDateList(List<String> stageDateList) {
		this.stageDateList = stageDateList;
	}

	@Override
	public String toString() {
		// Prints both lists in full, so ValvaVioAction's log of the response shows every stage
		// entry.
		return "ValvaVioResponse{" +
				"serialNo='" + serialNo + '\'' +
				", pState=" + pState +
				", currMillis=" + currMillis +
				", freeEndMillis=" + freeEndMillis +
				", hisStageList=" + hisStageList +
				", stageDateList=" + stageDateList +
				'}';
	}
}

/*
 * One upgradable software of the upgrade screen: vehicle software, pad software, universal tool,
 * system function or system update, with its newest version on the server, the installed version
 * (maxOldVersion), its download address and the flags the upgrade loader sets (checked = offered
 * for upgrade, expired, must-install, ...). Two items are equal when they name the same package.
 */
package lib.core.app.bean.soft;

import app.common.client.module.upgrade.model.DsSysFuncVnDetail;
import app.common.client.module.upgrade.model.SoftIncrement;

import com.renvenix.x431pro.module.upgrade.model.RemindList;

import java.util.List;

/**
 * Every field is public and mutable, so code may set it directly and skip the setters; lists are
 * kept by reference. A new item starts with null strings and lists, 0 numbers and false flags.
 */
public class SoftItem {

    /**
     * Has a setter but no getter here, so readers use the field.
     */
    public String softId;
    /**
     * The key of equals and hashCode; changing it on an item already in a HashSet or HashMap key
     * leaves it under the old hash, where lookups no longer find it.
     */
    public String softPackageID;
    public String softName;
    public String versionNo;
    public String versionDetailId;
    public String softUpdateTime;
    public String serverCurrentTime;
    public String lanId;
    public long fileSize;
    public String softExplain;
    public String refType;
    public String orderSn;
    public String freeUseEndTime;
    public String cdnAllURL;
    public String cdnAllURLTMP;
    public String isCDNWorkDefault;
    /**
     * Has a getter but no setter here, so it is filled through the field and reads null until
     * then.
     */
    public List<SoftIncrement> incrementList;
    public int type;
    public String url;
    public String maxOldVersion;
    public String sysFuncId;
    /**
     * Null until set; callers walking it must check.
     */
    public List<DsSysFuncVnDetail> dsSysFuncVnDetailDTOS;
    public List<RemindList> expiredSoftDtoList;
    /**
     * This field, the incremental size, md5 and incremental version detail id have setters only,
     * so they are read through the public fields.
     */
    public boolean hasCorrectIncreSoft;
    public long increSoftFileSize;
    public String md5;
    public String increVerisonDetailId;
    /**
     * With must, the only flags that have both a getter and a setter.
     */
    public boolean checked;
    public boolean latestVersion;
    public boolean expired;
    public String remarks;
    /**
     * Its setter is setIsExpiring, not setExpiring.
     */
    public boolean isExpiring;
    public boolean must;
    /**
     * Held as a string, unlike the boolean flags around it.
     */
    public String isBuy;
    public boolean expansion;
    public boolean universalTool;

    public void setSoftId(String softId) {
        this.softId = softId;
    }

    public String getSoftPackageID() {
        return softPackageID;
    }

    public void setSoftPackageID(String softPackageID) {
        this.softPackageID = softPackageID;
    }

    public String getSoftName() {
        return softName;
    }

    public void setSoftName(String softName) {
        this.softName = softName;
    }

    public String getVersionNo() {
        return versionNo;
    }

    public void setVersionNo(String versionNo) {
        this.versionNo = versionNo;
    }

    public String getVersionDetailId() {
        return versionDetailId;
    }

    public void setVersionDetailId(String versionDetailId) {
        this.versionDetailId = versionDetailId;
    }

    public void setSoftUpdateTime(String softUpdateTime) {
        this.softUpdateTime = softUpdateTime;
    }

    public String getServerCurrentTime() {
        return serverCurrentTime;
    }

    public void setServerCurrentTime(String serverCurrentTime) {
        this.serverCurrentTime = serverCurrentTime;
    }

    public String getLanId() {
        return lanId;
    }

    public void setLanId(String lanId) {
        this.lanId = lanId;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public void setSoftExplain(String softExplain) {
        this.softExplain = softExplain;
    }

    public String getRefType() {
        return refType;
    }

    public String getOrderSn() {
        return orderSn;
    }

    public String getFreeUseEndTime() {
        return freeUseEndTime;
    }

    public void setFreeUseEndTime(String freeUseEndTime) {
        this.freeUseEndTime = freeUseEndTime;
    }

    public String getCdnAllURL() {
        return cdnAllURL;
    }

    public void setCdnAllURL(String cdnAllURL) {
        this.cdnAllURL = cdnAllURL;
    }

    public void setCdnAllURLTMP(String cdnAllURLTMP) {
        this.cdnAllURLTMP = cdnAllURLTMP;
    }

    public void setIsCDNWorkDefault(String isCDNWorkDefault) {
        this.isCDNWorkDefault = isCDNWorkDefault;
    }

    /**
     * Returns the list itself, so changes made through it change the item.
     */
    public List<SoftIncrement> getIncrementList() {
        return incrementList;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getMaxOldVersion() {
        return maxOldVersion;
    }

    public void setMaxOldVersion(String maxOldVersion) {
        this.maxOldVersion = maxOldVersion;
    }

    public String getSysFuncId() {
        return sysFuncId;
    }

    public void setSysFuncId(String sysFuncId) {
        this.sysFuncId = sysFuncId;
    }

    public List<DsSysFuncVnDetail> getDsSysFuncVnDetailDTOS() {
        return dsSysFuncVnDetailDTOS;
    }

    public void setDsSysFuncVnDetailDTOS(List<DsSysFuncVnDetail> dsSysFuncVnDetailDTOS) {
        this.dsSysFuncVnDetailDTOS = dsSysFuncVnDetailDTOS;
    }

    public List<RemindList> getExpiredSoftDtoList() {
        return expiredSoftDtoList;
    }

    public void setExpiredSoftDtoList(List<RemindList> expiredSoftDtoList) {
        this.expiredSoftDtoList = expiredSoftDtoList;
    }

    public void setHasCorrectIncreSoft(boolean hasCorrectIncreSoft) {
        this.hasCorrectIncreSoft = hasCorrectIncreSoft;
    }

    public void setIncreSoftFileSize(long increSoftFileSize) {
        this.increSoftFileSize = increSoftFileSize;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public void setIncreVerisonDetailId(String increVerisonDetailId) {
        this.increVerisonDetailId = increVerisonDetailId;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setLatestVersion(boolean latestVersion) {
        this.latestVersion = latestVersion;
    }

    public void setExpired(boolean expired) {
        this.expired = expired;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public void setIsExpiring(boolean isExpiring) {
        this.isExpiring = isExpiring;
    }

    public boolean isMust() {
        return must;
    }

    public void setMust(boolean must) {
        this.must = must;
    }

    public void setIsBuy(String isBuy) {
        this.isBuy = isBuy;
    }

    public void setExpansion(boolean expansion) {
        this.expansion = expansion;
    }

    public void setUniversalTool(boolean universalTool) {
        this.universalTool = universalTool;
    }

    @Override
    public boolean equals(Object other) {
        // Needs a non-null softPackageID on this item, so an item without one equals no item;
        // instanceof lets a subclass instance equal a plain item with the same id.
        return other instanceof SoftItem && softPackageID != null && softPackageID.equals(((SoftItem) other).softPackageID);
    }

    @Override
    public int hashCode() {
        // Equal items share softPackageID and therefore this hash; a null id hashes to 0.
        return softPackageID == null ? 0 : softPackageID.hashCode();
    }
}

/*
 * One installed vehicle software of a serial number (a row of the car_icon table), as the car
 * brand screens show it: package, names in both languages, area and category that place it in the
 * tabs, its folder, and the selection/collect/pin state of the grid cell.
 */
package diagcore.model.car;

import android.content.Context;

import java.util.Locale;

public class CarIconInfo {

    public long id;
    public String serialNo;
    public String softPackageId;
    public String carName;
    public String areaId;
    /** Names: English (name) and Chinese (nameZh); displayName overrides both when set. */
    public String name;
    public String nameZh;
    public String displayName;
    public String alias;
    public String code;
    public String softId;
    public String softName;
    /** Region of the brand: ASIA, EUROPE, AMERICA, CHINA, HEAVYDUTY ... */
    public String area;
    /** Kind of area (HEAVY_DUTY for the heavy-duty serial, else the car serial). */
    public String areaType;
    public String type;
    public String softType;
    public String title;
    public String shortName;
    /** Vehicle kind: CAR, TRUCK, MECHANICS, EV, BMS, MOTO ... */
    public String category;
    public String vehiclePath;
    public String iconPath;
    public String language;
    public String versionList;
    public int topFlag;
    public Integer hideFlag = 0;
    public Integer collectState = 0;
    public int selectState;
    public boolean commonlyUsed;
    public boolean checked;
    public boolean selected;
    public boolean enabled = true;
    public boolean restricted;
    public boolean isDefault;
    public boolean hasSelection;
    public boolean allSelected;
    public Boolean placeholder = false;
    public Boolean supported = true;

    public String getSerialNo() {
        return serialNo;
    }

    public String getSoftPackageId() {
        return softPackageId;
    }

    public void setSoftPackageId(String softPackageId) {
        this.softPackageId = softPackageId;
    }

    /** The package code; the package id when no own code was given. */
    public String getCode() {
        return code != null ? code : softPackageId;
    }

    public String getAreaId() {
        return areaId;
    }

    public String getName() {
        return displayName != null ? displayName : name != null ? name : carName;
    }

    public void setName(String name) {
        this.name = name;
    }

    /** The name in the language of that context (Chinese name for zh, else the English one). */
    public String getName(Context context) {
        return getLocalizedName(context);
    }

    public String getNameZh() {
        return nameZh;
    }

    public String getEnglishName() {
        return name != null ? name : carName;
    }

    public String getChineseName(Context context) {
        return nameZh != null && !nameZh.isEmpty() ? nameZh : getName();
    }

    public String getLocalizedName(Context context) {
        if (displayName != null) {
            return displayName;
        }
        Locale locale = context == null ? Locale.getDefault() : context.getResources().getConfiguration().locale;
        return "zh".equalsIgnoreCase(locale.getLanguage()) ? getChineseName(context) : getName();
    }

    public String getLocalName(Context context) {
        return getLocalizedName(context);
    }

    public String getCarName() {
        return carName != null ? carName : getName();
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getAlias() {
        return alias;
    }

    public String getArea() {
        return area;
    }

    public String getAreaType() {
        return areaType;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getSoftId() {
        return softId;
    }

    public void setSoftName(String softName) {
        this.softName = softName;
    }

    public String getVehiclePath() {
        return vehiclePath;
    }

    /** The folder of the installed software. */
    public String getFilePath() {
        return vehiclePath;
    }

    public void setIconPath(String iconPath) {
        this.iconPath = iconPath;
    }

    public String getLanguage() {
        return language;
    }

    public String getVersionList() {
        return versionList;
    }

    public int getTopFlag() {
        return topFlag;
    }

    public Integer getHideFlag() {
        return hideFlag;
    }

    public Integer getCollectState() {
        return collectState;
    }

    public void setCollectState(Integer collectState) {
        this.collectState = collectState;
    }

    public void setSelectState(int selectState) {
        this.selectState = selectState;
    }

    public void setCommonlyUsed(boolean commonlyUsed) {
        this.commonlyUsed = commonlyUsed;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /** Can be picked in the grid (a placeholder cell cannot). */
    public boolean isSelectable() {
        return enabled && !Boolean.TRUE.equals(placeholder);
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /** Installed and supported: a placeholder or unsupported cell opens nothing. */
    public boolean isAvailable() {
        return !Boolean.TRUE.equals(placeholder) && !Boolean.FALSE.equals(supported);
    }

    public boolean isRestricted() {
        return restricted;
    }

    public void setDefault(boolean isDefault) {
        this.isDefault = isDefault;
    }

    public void setHasSelection(boolean hasSelection) {
        this.hasSelection = hasSelection;
    }

    public void setAllSelected(boolean allSelected) {
        this.allSelected = allSelected;
    }

    public void setPlaceholder(Boolean placeholder) {
        this.placeholder = placeholder;
    }

    public void setSupported(Boolean supported) {
        this.supported = supported;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setSoftType(String softType) {
        this.softType = softType;
    }

    public void setTitle(String title) {
        this.title = title;
        this.displayName = title;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public String getDisplayName() {
        return getName();
    }

    public String getDisplayName(Context context) {
        return getLocalizedName(context);
    }

    public String getCarNameZh() {
        return nameZh != null ? nameZh : getCarName();
    }
}

/*
 * Runs as a background WorkManager job that, for a logged-in user, finds the soonest expiry for
 * each enabled product stored locally and raises a reminder. For each serial number it takes the
 * free-software end time from UpgradeService as a baseline. Any business item from BusinessService
 * that expires earlier replaces it. A positive time with a non-empty label is saved through
 * ExpirationNotifier and announced by broadcast. The run reports failure if any product's queries
 * threw, and success otherwise.
 */
package com.renvenix.x431pro.activity.mine.work;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

import androidx.work.ListenableWorker;

import com.renvenix.x431.diag.R;

import e.core.framework.log.Logger;
import lib.app.pro.account.business.action.BusinessService;
import lib.app.pro.account.business.model.BusinessItem;
import lib.app.pro.account.business.response.BusinessQueryResult;
import app.account.LoginUtils;
import lib.app.pro.upgrade.product.action.UpgradeService;
import lib.app.pro.upgrade.product.model.ProductUpgradeInfo;
import lib.app.pro.upgrade.product.model.UpgradeInfoResponse;
import lib.app.pro.util.ExpirationNotifier;
import lib.app.pro.util.date.LanguageUtil;
import lib.app.pro.util.db.ProductRecord;
import lib.app.pro.util.db.manager.CarIconRepository;

import java.util.List;

public class BusinessTimeWork extends Worker {
    public BusinessService businessService;
    public UpgradeService upgradeService;
    private static final String TAG = "BusinessTimeWork";

    public BusinessTimeWork(Context context,
        WorkerParameters workerParams) {
        super(context, workerParams);

        // Both services are built once per worker instance from the application context, so every
        // product in one run shares the same pair.
        businessService = new BusinessService(getApplicationContext());
        upgradeService = new UpgradeService(getApplicationContext());
    }

    @Override
    public ListenableWorker.Result doWork() {
        Logger.debug(TAG, "doWork()");
        // Starts as success, so a logged-out user, an empty table or a run where nothing throws
        // all report success; only the catch below turns it to failure, and nothing turns it back.
        ListenableWorker.Result result = ListenableWorker.Result.success();
        if (LoginUtils.isLoggedIn(getApplicationContext())) {
            // Loads every product row at once; disabled rows are skipped inside the loop rather
            // than filtered out by the query.
            List<ProductRecord> productRecordList = CarIconRepository.getInstance(getApplicationContext())
                .getDaoSession()
                .getProductRecordDao()
                .loadAll();
            if (productRecordList != null) {
                for (ProductRecord productRecord : productRecordList) {
                    if (!productRecord.isEnabled()) {
                        continue;
                    }
                    String serialNo = productRecord.getSerialNo();
                    // name and endTime are reset for each product, so a label from one serial
                    // number never carries into the next.
                    String name = "";
                    try {
                        long endTime = 0;
                        // If this response fails or carries no upgrade info, endTime stays 0 and
                        // name stays empty.
                        UpgradeInfoResponse response = upgradeService.queryProductUpgradeInfo(serialNo);
                        if (response.isSuccess()) {
                            ProductUpgradeInfo productUpgradeInfo = response.getProductUpgradeInfo();
                            if (productUpgradeInfo != null) {
                                endTime = LanguageUtil.parseTime(productUpgradeInfo.getFreeEndTime());
                                name = getApplicationContext().getString(
                                    R.string.software_configuration);
                            }
                        }
                        BusinessQueryResult businessQueryResult = businessService.queryBusinessList(serialNo);

                        if (businessQueryResult != null && businessQueryResult.isSuccess()) {
                            List<BusinessItem> businessItems = businessQueryResult.getDbList();
                            if (businessItems != null) {
                                // keep the business that expires before the current end time
                                for (BusinessItem item : businessItems) {
                                    if (TextUtils.isEmpty(item.getMainBusiness())) {
                                        continue;
                                    }
                                    // Only strictly earlier dates win: starting from 500 with
                                    // items expiring at 400, 300 and 350, the loop takes 400, then
                                    // 300, and skips 350, ending at 300 with that item's label.
                                    // Without a free period (endTime 0) the first item sets it.
                                    if (endTime > 0 && item.getExpirationDate() >= endTime) {
                                        continue;
                                    }
                                    endTime = item.getExpirationDate();
                                    // The label switches to this item's main and sub business
                                    // joined by '>', so name always matches whichever date won.
                                    name = item.getMainBusiness() + ">" + item.getSubBusiness();
                                }
                            }
                        }
                        Logger.debug(TAG, "isExpirationTime:" + endTime + "  name" + name);
                        // Both a positive time and a label are required, so a product with neither
                        // upgrade info nor a qualifying business item produces no notification.
                        if (endTime > 0 && TextUtils.isEmpty(name) == false) {
                            ExpirationNotifier.saveExpiration(serialNo, endTime, name);
                            Intent intent = new Intent("show_expiration_dialog");
                            // The broadcast carries no extras; the serial number, time and label
                            // travel only through the saved expiration.
                            getApplicationContext().sendBroadcast(intent);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        // One failing product marks the whole run as failed, but the loop goes on,
                        // so later products are still checked.
                        result =  ListenableWorker.Result.failure();
                    }
                }
            }
        }
        return result;
    }

}

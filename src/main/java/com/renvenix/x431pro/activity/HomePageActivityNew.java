/*
 * Builds the home screen of menu tiles and sends nearly all user actions and lifecycle callbacks
 * to a DialogHelper presenter. onCreate applies device and language settings, sets a title of app
 * name plus version, creates the tiles, then the presenter and a HomeStateManager that holds three
 * of those tiles. Each resume and configuration change clears the rows and, in portrait only, lays
 * a fixed subset of tiles back into four rows. The stored "login_state" preference decides the
 * right title button and whether badge counts are shown or zeroed. A broadcast receiver for the
 * "start_ai_diagnose" action starts AI diagnosis while the activity exists.
 * The same receiver shows the expiry reminder on "show_expiration_dialog" (sent by BusinessTimeWork).
 */
package com.renvenix.x431pro.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import lib.common.core.prefs.PreferenceHelper;
import e.core.framework.log.Logger;
import e.h.h.g.j.LanguageUtils;
import lib.common.services.events.ActivityEvent;
import core.base.messaging.event.EventManager;
import lib.common.resources.ResourceHelper;
import lib.common.shop.ShopStatsHelper;
import core.app.pro.logic.DialogHelper;
import app.core.pro.screen.ToolLauncher;
import lib.common.app.home.user.info.UserInfoHelper;
import lib.common.app.home.listeners.ListenerRegistry;
import e.core.pro.config.AppChannel;
import e.core.pro.config.DeviceModelHelper;
import app.account.LoginUtils;
import lib.common.app.state.HomeStateManager;
import lib.common.app.model.region.RegionHelper;
import e.core.pro.module.menu.MenuItemModel;
import lib.common.app.utils.CallbackHelper;
import app.util.AppUtils;
import lib.common.app.utils.ConnectionHelper;
import libs.shared.diag.utils.stats.PageTracker;
import lib.common.app.widget.ToolItemView;
import lib.common.app.widget.ToolListRenderer;

import java.util.ArrayList;
import java.util.List;

public class HomePageActivityNew
  extends BaseActivity
{
  /**
   * Created in onCreate from the remote-diagnose, upgrade and feedback tiles; onResume feeds it
   * badge counts and onDestroy releases it.
   */
  public HomeStateManager homeStateManager;
  /**
   * The tiles kept in fields are the ones layoutItems places; createMenuItems must have filled
   * them, since layoutItems dereferences each without a null check.
   */
  public ToolItemView localDiagItem;  
  public ToolItemView adasItem;
  public ToolItemView diagRecordItem;
  public ToolItemView upgradeItem;
  public ToolItemView specialFunctionItem;
  public ToolItemView remoteDiagItem;
  public ToolItemView feedbackItem;
  public ToolItemView maintenanceItem;
  public ToolItemView personalItem;
  public ToolItemView otherItem;
  public ToolItemView mallItem;
  /**
   * Created in onCreate only after createMenuItems, so it is null before that point; tile
   * listeners read this field when clicked, not when built, so the late assignment still reaches
   * them.
   */
  public DialogHelper presenter;
  /**
   * The text style and margin fields are set once by initItemStyle and applied unchanged to every
   * tile in layoutItems.
   */
  public int textSize;
  public int textStyle;
  public int textPadding;
  public Typeface itemTypeface;
  /**
   * Pixel values from dimension resources; the float from getDimension is truncated by the int
   * cast, so 12.75 becomes 12.
   */
  public int itemMargin;
  public int itemMarginTop;
  /**
   * The LinearLayout found in the home_page_activity layout; the row layouts are its only children
   * and are re-added on each rebuild.
   */
  public LinearLayout container;
  /**
   * Row layouts are built once in createMenuItems and reused across rebuilds; clearViews empties
   * them before tiles are added again.
   */
  public LinearLayout row1Layout;
  public LinearLayout row2Layout;
  public LinearLayout row3Layout;
  public LinearLayout row4Layout;
  public LinearLayout row5Layout;
  /**
   * Registered in onCreate with a filter for "start_ai_diagnose" and unregistered in onDestroy, so
   * it only fires between those two calls.
   */
  public BroadcastReceiver aiDiagnoseReceiver = new BroadcastReceiver()
  {
    @Override
    public void onReceive(Context context, Intent intent)
    {
      // The filter admits this action and "show_expiration_dialog"; the case-insensitive
      // comparison picks which one arrived.
      if (intent != null && intent.getAction().equalsIgnoreCase("start_ai_diagnose")) {
        // Passes true, the same argument the AI diagnosis tile uses.
        presenter.startAiDiagnose(true);
      }
      if (intent != null && intent.getAction().equalsIgnoreCase("show_expiration_dialog")) {
        presenter.showExpirationReminder();
      }
    }
  };
  
  public HomePageActivityNew() {}
  
  /**
   * Builds the five row layouts and every tile, each with an icon, a label and a click listener
   * that calls into the presenter; tiles not stored in a field are not placed by layoutItems.
   */
  public void createMenuItems()
  {
    // The -1 values are MATCH_PARENT for width and height, and weight 1 makes rows share the
    // container's height equally; one params object is shared by all five rows.
    LinearLayout.LayoutParams localLayoutParams = new LinearLayout.LayoutParams(-1, -1, 1.0F);
    this.row1Layout = new LinearLayout(this.context);
    this.row2Layout = new LinearLayout(this.context);
    this.row3Layout = new LinearLayout(this.context);
    this.row4Layout = new LinearLayout(this.context);
    this.row5Layout = new LinearLayout(this.context);
    this.row1Layout.setLayoutParams(localLayoutParams);
    this.row2Layout.setLayoutParams(localLayoutParams);
    this.row3Layout.setLayoutParams(localLayoutParams);
    this.row4Layout.setLayoutParams(localLayoutParams);
    this.row5Layout.setLayoutParams(localLayoutParams);
    ToolListRenderer.prepare(this, 5, new Object[0]);
    ToolItemView item = new ToolItemView(this);
    item.setIcon(com.launch.core.R.drawable.newui_mall);
    item.setText(com.renvenix.x431.diag.R.string.mall);
    item.setOnClickListener(new View.OnClickListener()
    {
      public void onClick(View paramAnonymousView)
      {
        presenter.openMall();
      }
    });
    mallItem = item;
    item = new ToolItemView(this);
    item.setIcon(com.renvenix.x431.diag.R.drawable.ai_diag);
    item.setText(com.launch.core.R.string.ai_diag);
    item.setOnClickListener(new View.OnClickListener()
    {
      public void onClick(View paramAnonymousView)
      {
        presenter.startAiDiagnose(true);
      }
    });
    item = new ToolItemView(this);
    item.setIcon(com.renvenix.x431.diag.R.drawable.home_page_diag);
    item.setText(com.launch.core.R.string.personal_infomation_local_diagnose);
    item.setOnClickListener(new View.OnClickListener()
    {
      public void onClick(View paramAnonymousView)
      {
        presenter.openLocalDiagnose();
      }
    });
    localDiagItem = item;
    // This tile is given an image through setImage and no label, unlike the icon-and-text tiles
    // around it.
    ToolItemView mDensoItem = new ToolItemView(this);
    mDensoItem.setImage(com.renvenix.x431.diag.R.drawable.denso_ai_health_diagnose_icon);
    mDensoItem.setOnClickListener(new View.OnClickListener()
    {
      public void onClick(View paramAnonymousView)
      {
        presenter.startHealthDiagnose(true);
      }
    });
    item = new ToolItemView(this);
    item.setIcon(com.renvenix.x431.diag.R.drawable.home_page_adas_diag);
    item.setText(com.renvenix.x431.diag.R.string.adas);
    item.setOnClickListener(new View.OnClickListener()
    {
      public void onClick(View paramAnonymousView)
      {
        presenter.openAdas();
      }
    });
    adasItem = item;
    item = new ToolItemView(this);
    item.setIcon(com.renvenix.x431.diag.R.drawable.home_page_diag_record);
    item.setText(com.launch.core.R.string.diagnostic_history);
    item.setOnClickListener(new View.OnClickListener()
    {
      public void onClick(View paramAnonymousView)
      {
        presenter.openDiagnosticHistory();
      }
    });
    diagRecordItem = item;
    ToolItemView tpmsItem = new ToolItemView(this);
    tpmsItem.setIcon(com.launch.core.R.drawable.icon_tpms_img);
    tpmsItem.setText(com.renvenix.x431.diag.R.string.tire_pressure_diag);
    tpmsItem.setOnClickListener(new View.OnClickListener()
    {
      public void onClick(View paramAnonymousView)
      {
        presenter.openTirePressure();
      }
    });
    item = new ToolItemView(this);
    item.setIcon(com.renvenix.x431.diag.R.drawable.home_page_upgrade_center);
    item.setText(com.launch.core.R.string.home_softupdate_text);
    item.setOnClickListener(new View.OnClickListener()
    {
      public void onClick(View paramAnonymousView)
      {
        presenter.openUpgradeCenter();
      }
    });
    upgradeItem = item;
    item = new ToolItemView(this);
    item.setIcon(com.renvenix.x431.diag.R.drawable.home_page_online_programming);
    item.setText(com.launch.core.R.string.home_online_programming_text);
    item.setOnClickListener(new View.OnClickListener()
    {
      public void onClick(View paramAnonymousView)
      {
        presenter.openOnlineProgramming();
      }
    });
    item = new ToolItemView(this);
    item.setIcon(com.renvenix.x431.diag.R.drawable.home_page_special_function);
    item.setText(com.launch.core.R.string.diagnose_reset_title);
    item.setOnClickListener(new View.OnClickListener()
    {
      public void onClick(View paramAnonymousView)
      {
        presenter.openSpecialFunction();
      }
    });
    specialFunctionItem = item;
    item = new ToolItemView(this);
    item.setIcon(com.renvenix.x431.diag.R.drawable.home_page_remote_diag);
    item.setText(com.launch.core.R.string.dialog_remotediag_handler_title);
    item.setOnClickListener(new View.OnClickListener()
    {
      public void onClick(View paramAnonymousView)
      {
        presenter.openRemoteDiagnose();
      }
    });
    remoteDiagItem = item;
    item = new ToolItemView(this);
    item.setIcon(com.renvenix.x431.diag.R.drawable.home_page_diag_feedback);
    item.setText(com.launch.core.R.string.setting_onekey_feedback_txt);
    item.setOnClickListener(new View.OnClickListener()
    {
      public void onClick(View paramAnonymousView)
      {
        presenter.openFeedback();
      }
    });
    feedbackItem = item;
    item = new ToolItemView(this);
    item.setIcon(com.renvenix.x431.diag.R.drawable.home_page_maintenance_information);
    item.setText(com.renvenix.x431.diag.R.string.home_maintance_text);
    item.setOnClickListener(new View.OnClickListener()
    {
      public void onClick(View paramAnonymousView)
      {
        presenter.openMaintenanceInfo();
      }
    });
    maintenanceItem = item;
    item = new ToolItemView(this);
    item.setIcon(com.renvenix.x431.diag.R.drawable.home_page_personal);
    item.setText(com.launch.core.R.string.personal_center);
    item.setOnClickListener(new View.OnClickListener()
    {
      public void onClick(View paramAnonymousView)
      {
        presenter.openPersonalCenter();
      }
    });
    personalItem = item;
    // Only the personal tile is bound to the context after construction.
    personalItem.bindContext(this.context);
    item = new ToolItemView(this);
    item.setIcon(com.renvenix.x431.diag.R.drawable.home_page_box);
    item.setText(com.launch.core.R.string.home_tool_text);
    item.setOnClickListener(new View.OnClickListener()
    {
      public void onClick(View paramAnonymousView)
      {
        presenter.openToolBox();
      }
    });
    item = new ToolItemView(this);
    // i holds a drawable id first and then a string id; both region checks must agree so the icon
    // and label belong to the same variant.
    int i; 
    if (RegionHelper.isAlternateRegion()) {
      i = com.renvenix.x431.diag.R.drawable.batulu;
    } else {
      i = com.renvenix.x431.diag.R.drawable.home_page_fitting_search;
    }
    item.setIcon(i);
    if (RegionHelper.isAlternateRegion()) {
      i = com.renvenix.x431.diag.R.string.homepage_fittings;
    } else {
      i = com.renvenix.x431.diag.R.string.homepage_smalleco_fittings_search;
    }
    item.setText(i);
    item.setOnClickListener(new View.OnClickListener()
    {
      public void onClick(View paramAnonymousView)
      {
        presenter.openFittingSearch();
      }
    });
    item = new ToolItemView(this);
    item.setIcon(com.launch.core.R.drawable.home_page_recommend);
    item.setText(com.renvenix.x431.diag.R.string.wallet_recommend);
    item.setOnClickListener(new View.OnClickListener()
    {
      public void onClick(View paramAnonymousView)
      {
        presenter.openRecommend();
      }
    });
    item = new ToolItemView(this);
    item.setIcon(com.renvenix.x431.diag.R.drawable.home_page_online_service);
    item.setText(com.renvenix.x431.diag.R.string.mine_customer_service_title);
    item.setOnClickListener(new View.OnClickListener()
    {
      public void onClick(View paramAnonymousView)
      {
        presenter.openCustomerService();
      }
    });
    item = new ToolItemView(this);
    item.setIcon(com.renvenix.x431.diag.R.drawable.home_page_other);
    item.setText(com.launch.core.R.string.other);
    item.setOnClickListener(new View.OnClickListener()
    {
      public void onClick(View paramAnonymousView)
      {
        presenter.openOther();
      }
    });
    otherItem = item;
    item = new ToolItemView(this.context);
    item.setIcon(com.launch.core.R.drawable.home_page_report);
    item.setText(com.renvenix.x431.diag.R.string.btn_report);
    item.setOnClickListener(new View.OnClickListener()
    {
      public void onClick(View paramAnonymousView)
      {
        presenter.openReport();
      }
    });
    item = new ToolItemView(this.context);
    item.setIcon(com.renvenix.x431.diag.R.drawable.tools_endoscopy_normal);
    item.setText(com.renvenix.x431.diag.R.string.tool_item_name_endoscope);
    item.setOnClickListener(new View.OnClickListener()
    {
      public void onClick(View paramAnonymousView)
      {
        // Goes to ToolLauncher with a fixed flag value instead of through the presenter.
        ToolLauncher.getInstance().launch(HomePageActivityNew.this.context, 524288);
      }
    });
    item = new ToolItemView(this.context);
    item.setIcon(com.renvenix.x431.diag.R.drawable.x431_insurance_icon);
    item.setText(com.renvenix.x431.diag.R.string.s_insurance);
    item.setOnClickListener(new View.OnClickListener()
    {
      public void onClick(View paramAnonymousView)
      {
        // Calls this class's dispatchEvent override, so the base activity and then the presenter
        // both receive key "0", type 1 and argument 0.
        HomePageActivityNew.this.dispatchEvent("0", 1, 0);
      }
    });
    item = new ToolItemView(this.context);
    item.setIcon(com.renvenix.x431.diag.R.drawable.home_page_award_upload);
    item.setText(com.renvenix.x431.diag.R.string.award_upload);
    item.setOnClickListener(new View.OnClickListener()
    {
      public void onClick(View paramAnonymousView)
      {
        presenter.openAwardUpload();
      }
    });
  }
  
  /**
   * Builds the support menu list in display order; with online support it holds six entries (car
   * model, customer service, manual, FAQ, training video, consultation), without it only car
   * model, manual and FAQ.
   */
  public List<MenuItemModel> buildSupportItems()
  {
    ArrayList localArrayList = new ArrayList();
    localArrayList.add(new MenuItemModel(com.renvenix.x431.diag.R.string.test_car_model, com.renvenix.x431.diag.R.drawable.home_page_car_model));
    // hasOnlineSupport is queried twice, so customer service and the video and consultation pair
    // all follow the same answer.
    if (AppUtils.hasOnlineSupport(this.context)) {
      localArrayList.add(new MenuItemModel(com.renvenix.x431.diag.R.string.mine_customer_service_title, com.renvenix.x431.diag.R.drawable.home_page_online_service));
    }
    localArrayList.add(new MenuItemModel(com.renvenix.x431.diag.R.string.product_manual, com.renvenix.x431.diag.R.drawable.home_page_product_manual));
    localArrayList.add(new MenuItemModel(com.renvenix.x431.diag.R.string.help_common_question_answer, com.renvenix.x431.diag.R.drawable.home_page_frequently_asked_questions));
    if (AppUtils.hasOnlineSupport(this.context))
    {
      localArrayList.add(new MenuItemModel(com.renvenix.x431.diag.R.string.train_video, com.renvenix.x431.diag.R.drawable.home_page_training_video));
      localArrayList.add(new MenuItemModel(com.renvenix.x431.diag.R.string.product_consultation, com.launch.core.R.drawable.newui_product_consultation));
    }
    return localArrayList;
  }
  
  /**
   * Returns null, not an empty list, so any code iterating the result needs a null check first.
   */
  public List<MenuItemModel> getExtraItems()
  {
    return null;
  }
  
  /**
   * Returns null as well, with the same null-check rule as getExtraItems.
   */
  public List<MenuItemModel> getPromoItems()
  {
    return null;
  }
  
  /**
   * Must run before layoutItems, which reads every field set here; the size, typeface, style and
   * padding values are fixed constants, not resources.
   */
  public final void initItemStyle()
  {
    this.itemMargin = ((int)this.context.getResources().getDimension(com.renvenix.x431.diag.R.dimen.home_page_item_margin_value));
    this.itemMarginTop = ((int)this.context.getResources().getDimension(com.renvenix.x431.diag.R.dimen.home_page_margin_top));
    this.context.getResources().getDimension(com.renvenix.x431.diag.R.dimen.dp_20);
    this.textSize = 80;
    this.itemTypeface = Typeface.DEFAULT_BOLD;
    this.textStyle = 0;
    this.textPadding = 15;
  }
  
  /**
   * Places tiles by row: row 1 holds local diagnosis plus remote diagnosis unless the edition is
   * special; row 2 holds upgrade, special function and then remote diagnosis in the special
   * edition or ADAS otherwise; row 3 holds history, feedback, maintenance; row 4 holds mall,
   * personal, other. Remote diagnosis therefore appears exactly once in either edition.
   */
  public void layoutItems()
  {
    Object localObject = this.row1Layout;
    ToolItemView localToolItemView = this.localDiagItem;
    // Weight 1 on every tile splits a row's width evenly, so each of three tiles in a row gets a
    // third and each of two gets half.
    localToolItemView.setWeightAndMargin(1.0F, this.itemMargin);
    localToolItemView.setTextStyle(this.textSize, this.itemTypeface, this.textStyle, this.textPadding);
    localToolItemView.setTopMargin(this.itemMarginTop);
    ((LinearLayout)localObject).addView(localToolItemView.getView());
    // In the special edition remote diagnosis moves to row 2 and takes ADAS's place, leaving row 1
    // with the single local diagnosis tile.
    if (!AppChannel.isSpecialEdition())
    {
      localObject = this.row1Layout;
      localToolItemView = this.remoteDiagItem;
      localToolItemView.setWeightAndMargin(1.0F, this.itemMargin);
      localToolItemView.setTextStyle(this.textSize, this.itemTypeface, this.textStyle, this.textPadding);
      localToolItemView.setTopMargin(this.itemMarginTop);
      ((LinearLayout)localObject).addView(localToolItemView.getView());
    }
    localObject = this.row2Layout;
    localToolItemView = this.upgradeItem;
    localToolItemView.setWeightAndMargin(1.0F, this.itemMargin);
    localToolItemView.setTextStyle(this.textSize, this.itemTypeface, this.textStyle, this.textPadding);
    localToolItemView.setTopMargin(this.itemMarginTop);
    ((LinearLayout)localObject).addView(localToolItemView.getView());
    localObject = this.row2Layout;
    localToolItemView = this.specialFunctionItem;
    localToolItemView.setWeightAndMargin(1.0F, this.itemMargin);
    localToolItemView.setTextStyle(this.textSize, this.itemTypeface, this.textStyle, this.textPadding);
    localToolItemView.setTopMargin(this.itemMarginTop);
    ((LinearLayout)localObject).addView(localToolItemView.getView());
    // Only one of remote diagnosis or ADAS is chosen here; the shared styling steps below then
    // apply to whichever was picked.
    if (AppChannel.isSpecialEdition())
    {
      localObject = this.row2Layout;
      localToolItemView = this.remoteDiagItem;
    }
    else
    {
      localObject = this.row2Layout;
      localToolItemView = this.adasItem;
    }
    localToolItemView.setWeightAndMargin(1.0F, this.itemMargin);
    localToolItemView.setTextStyle(this.textSize, this.itemTypeface, this.textStyle, this.textPadding);
    localToolItemView.setTopMargin(this.itemMarginTop);
    ((LinearLayout)localObject).addView(localToolItemView.getView());
    localObject = this.row3Layout;
    localToolItemView = this.diagRecordItem;
    localToolItemView.setWeightAndMargin(1.0F, this.itemMargin);
    localToolItemView.setTextStyle(this.textSize, this.itemTypeface, this.textStyle, this.textPadding);
    localToolItemView.setTopMargin(this.itemMarginTop);
    ((LinearLayout)localObject).addView(localToolItemView.getView());
    localObject = this.row3Layout;
    localToolItemView = this.feedbackItem;
    localToolItemView.setWeightAndMargin(1.0F, this.itemMargin);
    localToolItemView.setTextStyle(this.textSize, this.itemTypeface, this.textStyle, this.textPadding);
    localToolItemView.setTopMargin(this.itemMarginTop);
    ((LinearLayout)localObject).addView(localToolItemView.getView());
    localObject = this.row3Layout;
    localToolItemView = this.maintenanceItem;
    localToolItemView.setWeightAndMargin(1.0F, this.itemMargin);
    localToolItemView.setTextStyle(this.textSize, this.itemTypeface, this.textStyle, this.textPadding);
    localToolItemView.setTopMargin(this.itemMarginTop);
    ((LinearLayout)localObject).addView(localToolItemView.getView());
    localObject = this.row4Layout;
    localToolItemView = this.mallItem;
    localToolItemView.setWeightAndMargin(1.0F, this.itemMargin);
    localToolItemView.setTextStyle(this.textSize, this.itemTypeface, this.textStyle, this.textPadding);
    localToolItemView.setTopMargin(this.itemMarginTop);
    ((LinearLayout)localObject).addView(localToolItemView.getView());
    localObject = this.row4Layout;
    localToolItemView = this.personalItem;
    localToolItemView.setWeightAndMargin(1.0F, this.itemMargin);
    localToolItemView.setTextStyle(this.textSize, this.itemTypeface, this.textStyle, this.textPadding);
    localToolItemView.setTopMargin(this.itemMarginTop);
    ((LinearLayout)localObject).addView(localToolItemView.getView());
    localObject = this.row4Layout;
    localToolItemView = this.otherItem;
    localToolItemView.setWeightAndMargin(1.0F, this.itemMargin);
    localToolItemView.setTextStyle(this.textSize, this.itemTypeface, this.textStyle, this.textPadding);
    localToolItemView.setTopMargin(this.itemMarginTop);
    ((LinearLayout)localObject).addView(localToolItemView.getView());
    // Rows are attached in top-to-bottom order; each must be detached first, which clearViews
    // does, or addView would throw.
    this.container.addView(this.row1Layout);
    this.container.addView(this.row2Layout);
    this.container.addView(this.row3Layout);
    this.container.addView(this.row4Layout);
  }
  
  // The menu rows are only shown in portrait orientation.
  public final void layoutItemsIfPortrait()
  {
    // In landscape the container stays empty after clearViews.
    if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
      layoutItems();
    }
  }
  
  /**
   * Detaches rows from the container and tiles from rows so the same view objects can be re-added
   * by layoutItems without a parent conflict.
   */
  public void clearViews()
  {
    this.container.removeAllViews();
    this.row1Layout.removeAllViews();
    this.row2Layout.removeAllViews();
    this.row3Layout.removeAllViews();
    this.row5Layout.removeAllViews();
    this.row4Layout.removeAllViews();
  }
  
  /**
   * The base activity handles the event first and the presenter second, for every event including
   * the insurance tile's.
   */
  @Override
  public void dispatchEvent(Object paramObject, int paramInt, Object... paramVarArgs)
  {
    super.dispatchEvent(paramObject, paramInt, paramVarArgs);
    this.presenter.dispatchEvent(paramObject, paramInt, paramVarArgs);
  }
  
  @Override
  public void onTitleButtonClick(int paramInt, View paramView)
  {
    super.onTitleButtonClick(paramInt, paramView);
    // Only title button index 0 is handled; "login_state" equal to "1" counts as logged in, and a
    // missing value defaults to "0", which shows the login screen.
    if (0 == paramInt) {
      if (PreferenceHelper.getInstance(this.context).getString("login_state", "0").equals("1")) {
        this.presenter.openPersonalCenter();
      } else {
        this.presenter.showLogin();
      }
    }
  }
  
  /**
   * Logged in shows the user's title resource, otherwise the login label; it always reports true.
   */
  @Override
  public boolean updateTitleRightButtons()
  {
    if (LoginUtils.isLoggedIn(this.context))
    {
      int[] id = new int[1];
      id[0] = UserInfoHelper.getInstance().getUserTitleRes(this.context);
      setRightTitleButtons(id);
    }
    else
    {
      setRightTitleButtons(new int[] { com.renvenix.x431.diag.R.string.login_right });
    }
    return true;
  }
  
  @Override
  public void onActivityResult(int paramInt1, int paramInt2, Intent paramIntent)
  {
    super.onActivityResult(paramInt1, paramInt2, paramIntent);
    // Results are handled by the base activity first and then passed on to the presenter
    // unchanged.
    this.presenter.onActivityResult(paramInt1, paramInt2, paramIntent);
  }
  
  @Override
  public void onConfigurationChanged(Configuration configuration)
  {
    super.onConfigurationChanged(configuration);
    DialogHelper presenter = this.presenter;
    // Guards against a configuration change arriving before onCreate has assigned the presenter.
    if (presenter != null) {
      presenter.onConfigurationChanged();
    }
    // Rebuilding here makes rotation show the rows in portrait and remove them in landscape.
    clearViews();
    layoutItemsIfPortrait();
  }
  
  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    // Device settings and language are applied before super.onCreate and before this method
    // inflates any layout.
    DeviceModelHelper.applySettings(this);
    LanguageUtils.applyLanguage(this);
    super.onCreate(savedInstanceState);
    EventManager.get(ActivityEvent.class).record(this, 2456);
    // Online programming is initialised only when the stored flag is true; a missing flag counts
    // as false.
    if (PreferenceHelper.getInstance(this.context).getBoolean("enable_online_programming", false)) {
      AppUtils.initOnlineProgramming();
    }
    GDApplication.initServices();
    // The name comes from ResourceHelper first, falling back to the app's own string resource when
    // that is empty.
    String appName = ResourceHelper.getInstance().getString(com.tencent.bugly.R.string.app_name);
    if (TextUtils.isEmpty(appName)) {
      appName = getResources().getString(com.tencent.bugly.R.string.app_name);
    }
    // Stays empty if the package lookup fails, so the title then ends in " V"; app name "X" with
    // version "1.2" gives "X V1.2".
    String versionName = "";
    try
    {
      PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
      versionName = packageInfo.versionName;
    }
    catch (PackageManager.NameNotFoundException e)
    {
      Logger.printStackTrace(e);
    }
    initContentWithTitle(appName + " V" + versionName, 0, com.renvenix.x431.diag.R.layout.home_page_activity, new int[] { com.renvenix.x431.diag.R.string.login_right });
    this.container = ((LinearLayout)findViewById(abbi.io.abbisdk.R.id.container));
    // Order matters: style fields before tiles, tiles before the presenter and HomeStateManager,
    // which takes tile fields as constructor arguments.
    initItemStyle();
    createMenuItems();
    this.presenter = new DialogHelper(this);
    // Two of the tile slots are passed as null; only the remote-diagnose, upgrade and feedback
    // tiles are handed over.
    this.homeStateManager = new HomeStateManager(this, remoteDiagItem, upgradeItem, null, null, this.feedbackItem);
    // The stored search key is reset to an empty string every time the activity is created.
    PreferenceHelper.getInstance(this.context).putString("search_key", "");
    this.presenter.init();
    IntentFilter intentFilter = new IntentFilter();
    intentFilter.addAction("start_ai_diagnose");
    intentFilter.addAction("show_expiration_dialog");
    // Paired with unregisterReceiver in onDestroy; without it the receiver would stay registered
    // after the activity is gone.
    registerReceiver(this.aiDiagnoseReceiver, intentFilter);
    CallbackHelper.getInstance(this.context).setCallback(new CallbackHelper.Callback() {});
  }
  
  @Override
  public void onDestroy()
  {
    super.onDestroy();
    // Teardown mirrors setup: the presenter leaves the listener registry, the state manager is
    // released, the presenter is destroyed, and the receiver registered in onCreate is
    // unregistered.
    ListenerRegistry.getInstance().unregister(this.presenter);
    this.homeStateManager.release();
    this.presenter.onDestroy();
    unregisterReceiver(this.aiDiagnoseReceiver);
  }
  
  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event)
  {
    // A Back press goes only to the presenter, whose return value decides whether it is consumed,
    // while other keys go to the base class.
    if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
      return this.presenter.onKeyDown(keyCode, event);
    }
    return super.onKeyDown(keyCode, event);
  }
  
  @Override
  public void onPause()
  {
    super.onPause();
    // Marks the home screen hidden and ends page tracking, undoing what onResume set.
    ConnectionHelper.setHomeVisible(this.context, false);
    PageTracker.onPageEnd(this, "HomePageActivityNew");
    this.presenter.onPause();
  }
  
  @Override
  public void onResume()
  {
    super.onResume();
    // Visibility is set true here and false in onPause, so it tracks whether the home screen is in
    // the foreground.
    ConnectionHelper.setHomeVisible(this.context, true);
    String state = PreferenceHelper.getInstance(this.context).getString("login_state", "0");
    // A null or non-"1" state takes the logged-out branch, which zeroes badges 32, 1024 and 4.
    if ((state != null) && (state.equals("1")))
    {
      // The message count badge is refreshed only when a user id is stored; the shop badge below
      // uses "shopStatistics", defaulting to 0.
      if (!TextUtils.isEmpty(PreferenceHelper.getInstance(this.context).getString("user_id", ""))) {
        this.homeStateManager.setBadge(32, ShopStatsHelper.getInstance(this.context).getMessageCount());
        this.homeStateManager.refresh();
      }
      this.homeStateManager.setBadge(1024, PreferenceHelper.getInstance(this.context).getInt("shopStatistics", 0));
      int[] id = new int[1];
      id[0] = UserInfoHelper.getInstance().getUserTitleRes(this.context);
      setRightTitleButtons(id);
    }
    else
    {
      this.homeStateManager.setBadge(32, 0);
      this.homeStateManager.setBadge(1024, 0);
      this.homeStateManager.setBadge(4, 0);
      setRightTitleButtons(new int[] { com.renvenix.x431.diag.R.string.login_right });
    }
    // The resume check runs only when AppUtils reports it is needed, before the presenter's own
    // onResume.
    if (AppUtils.shouldCheckOnResume(this.context)) {
      this.presenter.runResumeCheck();
    }
    this.presenter.onResume();
    // Rows are rebuilt on every resume from the same tile objects, so clearing first keeps each
    // tile view to a single parent.
    clearViews();
    layoutItemsIfPortrait();
  }
  
  @Override
  public void onStart()
  {
    super.onStart();
    // The presenter's start and stop calls follow the base class, matching the order used in the
    // other lifecycle methods.
    this.presenter.onStart();
  }
  
  @Override
  public void onStop()
  {
    super.onStop();
    this.presenter.onStop();
  }
}

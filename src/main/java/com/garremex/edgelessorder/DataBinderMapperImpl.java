/*
 * Maps layout resource ids and view tags to the binding classes of nine layouts for the androidx
 * data binding library. getDataBinder first turns a resource id into a small local index through
 * INTERNAL_LAYOUT_ID_LOOKUP, then checks the root view's tag before building the matching binding.
 * getLayoutId does the reverse lookup from tag to resource id, and convertBrIdToString names the
 * five BR ids. collectDependencies supplies two further mappers for layouts this one does not
 * register. All lookup tables are static and filled once, when their class loads.
 */
package com.garremex.edgelessorder;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garremex.edgelessorder.databinding.ActAboutAppBindingImpl;
import com.garremex.edgelessorder.databinding.ActChooseTableBindingImpl;
import com.garremex.edgelessorder.databinding.ActMsgCenterBindingImpl;
import com.garremex.edgelessorder.databinding.ActPayChooseBindingImpl;
import com.garremex.edgelessorder.databinding.ActSetMoneyTypeBindingImpl;
import com.garremex.edgelessorder.databinding.ActSettingPayBindingImpl;
import com.garremex.edgelessorder.databinding.ActSettingStorePhoneBindingImpl;
import com.garremex.edgelessorder.databinding.ActivityChooseOrderBindingImpl;
import com.garremex.edgelessorder.databinding.NewOrderdetilFragBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local indices run from 1 to 9 with no zero, because SparseIntArray.get returns 0 for an
   * unknown key and getDataBinder treats 0 as a layout it does not handle.
   */
  private static final int LAYOUT_ACTABOUTAPP = 1;

  private static final int LAYOUT_ACTCHOOSETABLE = 2;

  private static final int LAYOUT_ACTMSGCENTER = 3;

  private static final int LAYOUT_ACTPAYCHOOSE = 4;

  private static final int LAYOUT_ACTSETMONEYTYPE = 5;

  private static final int LAYOUT_ACTSETTINGPAY = 6;

  private static final int LAYOUT_ACTSETTINGSTOREPHONE = 7;

  private static final int LAYOUT_ACTIVITYCHOOSEORDER = 8;

  private static final int LAYOUT_NEWORDERDETILFRAG = 9;

  /**
   * Keys are R.layout resource ids and values are the local indices above; the capacity of 9 fits
   * the nine layouts registered below.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(9);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.act_about_app, LAYOUT_ACTABOUTAPP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.act_choose_table, LAYOUT_ACTCHOOSETABLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.act_msg_center, LAYOUT_ACTMSGCENTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.act_pay_choose, LAYOUT_ACTPAYCHOOSE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.act_set_money_type, LAYOUT_ACTSETMONEYTYPE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.act_setting_pay, LAYOUT_ACTSETTINGPAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.act_setting_store_phone, LAYOUT_ACTSETTINGSTOREPHONE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_choose_order, LAYOUT_ACTIVITYCHOOSEORDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.new_orderdetil_frag, LAYOUT_NEWORDERDETILFRAG);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Example: R.layout.act_pay_choose yields 4, which selects the LAYOUT_ACTPAYCHOOSE case; a
    // layout that is not registered yields 0 and skips to return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The root view's tag says which layout variant was inflated; a missing tag is raised as an
      // error instead of being treated as an unknown layout.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTABOUTAPP: {
          // Only the _0 tag is accepted for each layout, so a view from any other variant of the
          // same layout fails with IllegalArgumentException instead of getting a mismatched
          // binding.
          if ("layout/act_about_app_0".equals(tag)) {
            return new ActAboutAppBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for act_about_app is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTCHOOSETABLE: {
          if ("layout/act_choose_table_0".equals(tag)) {
            return new ActChooseTableBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for act_choose_table is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTMSGCENTER: {
          if ("layout/act_msg_center_0".equals(tag)) {
            return new ActMsgCenterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for act_msg_center is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTPAYCHOOSE: {
          if ("layout/act_pay_choose_0".equals(tag)) {
            return new ActPayChooseBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for act_pay_choose is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTSETMONEYTYPE: {
          if ("layout/act_set_money_type_0".equals(tag)) {
            return new ActSetMoneyTypeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for act_set_money_type is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTSETTINGPAY: {
          if ("layout/act_setting_pay_0".equals(tag)) {
            return new ActSettingPayBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for act_setting_pay is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTSETTINGSTOREPHONE: {
          if ("layout/act_setting_store_phone_0".equals(tag)) {
            return new ActSettingStorePhoneBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for act_setting_store_phone is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCHOOSEORDER: {
          if ("layout/activity_choose_order_0".equals(tag)) {
            return new ActivityChooseOrderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_choose_order is invalid. Received: " + tag);
        }
        case  LAYOUT_NEWORDERDETILFRAG: {
          if ("layout/new_orderdetil_frag_0".equals(tag)) {
            return new NewOrderdetilFragBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for new_orderdetil_frag is invalid. Received: " + tag);
        }
      }
    }
    // Null means this mapper has no binding for the id, so other mappers, such as those from
    // collectDependencies, may handle it.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before the lookup, so views[0] below always exists.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // No registered layout has a multi-root binding, so the empty switch makes this method
      // return null even for known ids once the tag check passes.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag maps to 0, the same value an unknown tag gets, so callers cannot tell the two
    // cases apart.
    if (tag == null) {
      return 0;
    }
    // Example: "layout/act_about_app_0" returns R.layout.act_about_app; the null check guards the
    // unboxing, because HashMap.get returns null for a missing key.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Returns null for ids outside 0 to 4, as SparseArray.get does for an absent key.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 2 matches the two mappers added: the base adapters mapper and the com.chad.library
    // mapper, whose BR ids match the ones in InnerBrLookup.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.chad.library.DataBinderMapperImpl());
    return result;
  }

  /**
   * Keeping the id-to-name table in a nested class means it is only built when convertBrIdToString
   * first uses it.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(5);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "email");
      sKeys.put(2, "phone");
      sKeys.put(3, "version");
      sKeys.put(4, "wechat");
    }
  }

  /**
   * Tag-to-resource-id table that mirrors the tag checks in getDataBinder; a new layout has to be
   * added here, to INTERNAL_LAYOUT_ID_LOOKUP and to that switch together.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(9);

    static {
      sKeys.put("layout/act_about_app_0", R.layout.act_about_app);
      sKeys.put("layout/act_choose_table_0", R.layout.act_choose_table);
      sKeys.put("layout/act_msg_center_0", R.layout.act_msg_center);
      sKeys.put("layout/act_pay_choose_0", R.layout.act_pay_choose);
      sKeys.put("layout/act_set_money_type_0", R.layout.act_set_money_type);
      sKeys.put("layout/act_setting_pay_0", R.layout.act_setting_pay);
      sKeys.put("layout/act_setting_store_phone_0", R.layout.act_setting_store_phone);
      sKeys.put("layout/activity_choose_order_0", R.layout.activity_choose_order);
      sKeys.put("layout/new_orderdetil_frag_0", R.layout.new_orderdetil_frag);
    }
  }
}

/*
 * Handles taps on the employee center list, where the first two positions are headers and are
 * ignored. Each later position is shifted down by two to get an adapter index. An item of view
 * type 1 opens AddGoodsActivity for a result. Any other item opens GoodsInfoActivity with its
 * index, a page of -1, a share flag, the SCALE_GOODS_LIST endpoint, the list data and the list's
 * request parameters.
 */
package com.calnotor.staff.ui.userhome;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.calnotor.staff.net.ApiEndpoint;
import com.calnotor.staff.ui.store.AddGoodsActivity;
import com.calnotor.staff.ui.store.GoodsInfoActivity;
import com.calnotor.staff.util.IntentExtras;

final class EmployeeCenterItemClickListener implements AdapterView.OnItemClickListener {

    final EmployeeCenterActivity activity;

    EmployeeCenterItemClickListener(EmployeeCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 之前有 2 个 header 占位。
        if (position >= 2) {
            // View type 1 is treated as the add-goods entry. For example, position 7 gives adapter
            // index 5.
            if (activity.adapter.getItemViewType(position - 2) == 1) {
                Intent intent = new Intent(activity, AddGoodsActivity.class);
                activity.startActivityForResult(intent, 0);
            } else {
                Intent intent = new Intent(activity, GoodsInfoActivity.class);
                Bundle extras = new Bundle();

                IntentExtras.putPosition(intent, position - 2); // 把商品在列表中的位置传递过去。
                // The position, page and share flag go straight onto the intent, while the
                // endpoint and list data go into a separate Bundle.
                IntentExtras.putPage(intent, -1);
                intent.putExtra("showShare", true);

                IntentExtras.putTaskMethod(extras, ApiEndpoint.SCALE_GOODS_LIST);

                // 设置列表数据
                IntentExtras.putParams(extras, activity.adapter.getData());
                // 设置列表用的参数
                IntentExtras.putParams(extras, activity.params);

                // The Bundle is merged into the intent only after all of its entries are set.
                intent.putExtras(extras);
                activity.startActivity(intent);
            }
        }
    }

}

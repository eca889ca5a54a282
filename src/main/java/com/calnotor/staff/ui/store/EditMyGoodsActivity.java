/*
 * Shows the store's shelf goods in a drag-sortable list filled from the SCALE_GOODS_LIST request,
 * with an add button in the list header. The status field records whether the shelf needs
 * submitting: while it is "success", Back and the add button act at once; otherwise both first
 * send every goods ID through ADD_GOODS and set pendingAction so that onSuccess either opens the
 * add page or finishes. Coming back from the add page with RESULT_OK marks the page as changed and
 * reloads the list. A failed submit shows a yes/no dialog instead.
 */
package com.calnotor.staff.ui.store;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.calnotor.staff.R;
import com.calnotor.staff.employee.EmployeePrefs;
import com.calnotor.staff.model.base.ListModel;
import com.calnotor.staff.model.store.GoodsStore;
import com.calnotor.staff.net.ApiEndpoint;
import com.calnotor.staff.net.ResultCallback;
import com.calnotor.staff.ui.baseui.BaseActivity;
import com.calnotor.staff.ui.store.adapter.GoodsAdapter;
import com.mobeta.android.dslv.DragSortController;
import com.mobeta.android.dslv.DragSortListView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 商家货架中商品的顺序调整和删减
 * <p>
 * 该页面的状态为success时，不需要更新商品；
 * 若状态不为success，点击Back按钮时会调用商品更新接口
 */
public class EditMyGoodsActivity extends BaseActivity implements View.OnClickListener,ResultCallback
{
    private DragSortListView listView;
    private Button addButton;
    private DragSortController dragManager;
    private EditMyGoodsActivity activity;
    private GoodsAdapter goodsAdapter;
    private ArrayList<GoodsStore> selectedGoods; // 已选择的商品
    private String employeeId;
    private String goodsIds = "";

    private String status = "success"; // 本页面的状态：change 1.老板删减过或者改变过商品顺序;

    /**
     * Either "add" or "back"; onSuccess opens the add page for "add" and finishes for any other
     * value, including the initial empty string.
     */
    String pendingAction = "";

    private void loadScaleGoods()
    {
        employeeId = EmployeePrefs.getEmployeeId(activity);
        HashMap<String,String> connParams = new HashMap<String,String>();
        // 创建用户id
        connParams.put("employee_id",employeeId);
        // 商家id
        connParams.put("bu_id",EmployeePrefs.getStoreId(activity));
        // The activity is both the context and the callback, so the response arrives in onSuccess
        // under SCALE_GOODS_LIST, or in onError, which ignores this endpoint.
        ApiEndpoint.SCALE_GOODS_LIST.createRequest(connParams,activity,activity).execute();

    }

    /**
     * 修改当前商家后台管理设置的商品
     */
    final void submitGoods()
    {
        // 获取原商家商品列表
        selectedGoods = goodsAdapter.items;
        // Reset before building so a repeated submit does not append to the previous list.
        goodsIds = "";
        for( GoodsStore goodsStore : selectedGoods )
        {
            // IDs are joined in the order of the adapter's items list, e.g. 3 then 7 gives "3,7,"
            // and the trim below gives "3,7"; an empty list leaves "" and the trim is skipped.
            goodsIds += goodsStore.getBu_goods_id() + ",";
        }
        if( goodsIds.length() > 1 )
            goodsIds = goodsIds.substring(0,goodsIds.length() - 1);

        HashMap<String,String> connParams = new HashMap<String,String>();
        // 商家id
        connParams.put("bu_id",EmployeePrefs.getStoreId(activity));
        connParams.put("goods_id",goodsIds);
        connParams.put("refresh","1");
        ApiEndpoint.ADD_GOODS.createRequest(connParams,activity,this).execute();
    }

    /**
     * 打开【添加我的商品】页面并获得刷新后的结果供本页面使用
     */
    final void openAddGoods()
    {
        Intent intent = new Intent(this,AddGoodsActivity.class);
        // onActivityResult checks only resultCode, so request code 1 is not used to tell results
        // apart.
        startActivityForResult(intent,1);
    }

    @Override
    protected final void onCreateContent(Bundle savedInstanceState)
    {
        setContentView(R.layout.edit_mygoods);
        activity = this;
        setTitle( getResources().getString(R.string.edit_my_goods_shelf) );

        setRightText("");

        listView = (DragSortListView) findViewById(R.id.listview);
        View header = LinearLayout.inflate(this,R.layout.layout_goods_item_header,null);
        addButton = (Button) header.findViewById(R.id.normal_add);
        // The header is added before setAdapter, which older Android list views require.
        listView.addHeaderView(header);

        listView.setFloatAlpha(0.8f);
        dragManager = new DragSortController(listView);
        dragManager.a();

        listView.setFloatViewManager(dragManager);
        listView.setOnTouchListener(dragManager);

        // 创建listview数据适配器并设置给listview
        goodsAdapter = new GoodsAdapter(this);
        listView.setAdapter(goodsAdapter);

        // 添加我的商品按钮
        addButton.setOnClickListener(this);
        // 向服务器发送加载我的商品
        loadScaleGoods();
    }

    @Override
    protected final boolean onLeftClick(View v)
    {
        // Any status other than "success" means unsaved edits, so Back is held until the submit
        // finishes; returning true stops the default back handling.
        if( !status.equals("success") )
        {
            // 强制更新
            EditMyGoodsActivity.this.submitGoods();
            pendingAction = "back";
            return true;
        }

        return super.onLeftClick(v);

    }


    /**
     * Lets other code mark the page as changed; any value other than "success" makes Back and the
     * add button submit first.
     */
    public final void setStatus(String status)
    {
        this.status = status;
    }


    /**
     * [获取返回的结果，在这种情况下就是添加过我的商品的我的货架的状态即change]
     **/
    @Override
    protected void onActivityResult(int requestCode,int resultCode,Intent data)
    {
        // Only RESULT_OK counts; a cancelled add page leaves the status and list as they were.
        if( resultCode == RESULT_OK )
        {
            // 我的商品有增加
            setResult(RESULT_OK);

            // Any value other than "success" makes the next Back or add click submit first.
            this.status = "channge";
            loadScaleGoods();
        }
    }


    /**
     * [点击事件处理，现在只有一个点击添加我的商品]
     **/
    @Override
    public void onClick(View v)
    {
        switch( v.getId() )
        {
            case R.id.normal_add:
                // 成功的状态直接打开添加我的商品的页面
                if (status.equals("success"))
                {
                    openAddGoods();
                }
                else
                {
                    // 修改过我的商品的不管什么状态都强制更新
                    pendingAction = "add";
                    EditMyGoodsActivity.this.submitGoods();
                }
                break;
        }
    }


    @Override
    public boolean onError(ApiEndpoint api,int errorCode,String errorMessage)
    {
        // Only a failed submit is handled here; a failed list load returns false and shows no
        // dialog.
        if( api.equals(ApiEndpoint.ADD_GOODS) )
        {

            String warnStr = getResources().getString(R.string.edit_goods_show_warn);
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setMessage(warnStr);

            builder.setPositiveButton(R.string.yes,new EditGoodsDialogListener(activity));

            builder.setNegativeButton(R.string.no,new EditMyGoodsDialogListener(activity));
            builder.create().show();
            return true;
        }
        return false;
    }

    /**
     * 按下back继续相应的操作
     * */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK)
        {
            // With no unsaved edits, the key falls through to the default handling and the page
            // closes normally.
            if (!status.equals("success"))
            {
                pendingAction = "back";
                EditMyGoodsActivity.this.submitGoods();
                return true;
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onSuccess(ApiEndpoint api,Object data)
    {
        switch( api )
        {
            case ADD_GOODS:
                // After a successful submit the status stays non-success, so if the user returns
                // from the add page, the next Back submits again.
                status = "change";

                // 通知上一页面商品已修改
                setResult(RESULT_OK);

                // 添加我的商品的直接打开添加我的商品界面
                if (pendingAction.equals("add"))
                {
                    openAddGoods();
                }
                // 返回的直接关闭界面
                else
                {
                    finish();
                }

                break;
            case SCALE_GOODS_LIST:
                // 先移除原有数据
                goodsAdapter.clearItems();

                ListModel list = (ListModel) data;
                // The payload must hold a GoodsStore array, or this cast throws.
                GoodsStore[] goodsList = (GoodsStore[]) list.getList();

                // 向适配器填充数据
                goodsAdapter.addItems(goodsList);
                break;
        }

        return false;
    }
}

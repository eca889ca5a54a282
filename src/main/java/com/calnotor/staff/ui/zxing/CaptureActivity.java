/*
 * Runs a camera barcode-scanning screen and routes each decoded code to the matching action.
 * onResume builds a new CameraManager and opens the camera at once if the preview surface already
 * exists; otherwise surfaceCreated opens it. After the camera opens, a CaptureHandler drives
 * decoding and hands each result to handleDecodeResult, which sounds the beep and then picks an
 * action. The actions open an order or user screen, a coupon check or a link prompt, or send a
 * server verification request whose reply comes back through onSuccess or onError. Any unhandled
 * scan restarts preview through a delayed restart_preview message.
 */
package com.calnotor.staff.ui.zxing;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.Toast;

import com.calnotor.staff.R;
import com.calnotor.staff.employee.EmployeePrefs;
import com.calnotor.staff.model.order.OrderInfo;
import com.calnotor.staff.net.ApiEndpoint;
import com.calnotor.staff.net.ParamConstants;
import com.calnotor.staff.net.ResultCallback;
import com.calnotor.staff.ui.Navigator;
import com.calnotor.staff.ui.baseui.BaseActivity;
import com.calnotor.staff.ui.common.view.LoadingDialog;
import com.calnotor.staff.ui.order.ConfirmOrderActivity;
import com.calnotor.staff.ui.order.OrderDetailActivity;
import com.calnotor.staff.ui.zxing.camera.CameraManager;
import com.google.zxing.Result;

import java.io.IOException;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CaptureActivity extends BaseActivity implements SurfaceHolder.Callback, ResultCallback
{
  private boolean vibrateEnabled;
  private String scanType;
  private InactivityTimer inactivityTimer;
  private MediaPlayer beepPlayer;
  private CaptureHandler captureHandler;
  private CameraManager cameraManager;
  /**
   * Fixed at 0.1 and used as both the left and right channel volume of the beep player.
   */
  private final float beepVolume;
  private final long vibrateDuration;
  /**
   * True between surfaceCreated and surfaceDestroyed; onResume uses it to choose between opening
   * the camera now and waiting for the surface callback.
   */
  private boolean hasSurface;
  /**
   * Recomputed on every onResume from the ringer mode.
   */
  private boolean soundEnabled;
  private ViewfinderView viewfinder;

  public CaptureActivity()
  {
    beepVolume = 0.1F;
    vibrateDuration = 200L;
    hasSurface = false;
  }
  
  /**
   * Posts restart_preview to the capture handler after dlay milliseconds. It does nothing while
   * the handler is null, for example after onPause or a failed camera open, so late callbacks
   * cannot touch a torn-down handler.
   */
  private void restartPreviewAfterDelay(long dlay){
      if (this.captureHandler != null)
          this.captureHandler.sendEmptyMessageDelayed(R.id.restart_preview, dlay);
  }
  

  /**
   * If openDriver throws an IOException or RuntimeException, this returns early and leaves
   * captureHandler null. No decoding then runs, and later restart requests are ignored. The
   * handler is built at most once per resume because onPause sets it back to null.
   */
  private void initCamera(SurfaceHolder holder)
  {
    try
    {
      this.cameraManager.openDriver(holder);
    }
    catch (IOException paramSurfaceHolder) {
      return;
    }
    catch (RuntimeException localRuntimeException) {
      return;
    }
    if (this.captureHandler == null)
      this.captureHandler = new CaptureHandler(this, this.cameraManager);
    this.viewfinder.setCameraManager(this.cameraManager);
  }

  private void openOrderDetail(String paramString) {
    Intent localIntent = new Intent(this, OrderDetailActivity.class);
    String str = getIntent().getExtras().getString(ParamConstants.keyOrderId);
    // The scanned value is passed on as the order number extra.
    localIntent.putExtra(ParamConstants.keyOrderNo, paramString);
    startActivity(localIntent);
  }

  /**
   * Hands the scanned value to the search-result screen under the "key" bundle entry.
   */
  private void openUserDetail(String paramString) {
    Bundle localBundle = new Bundle();
    localBundle.putString("key", paramString);
    Navigator.openSearchResult(this, localBundle);
  }
  
  /**
   * Both buttons have no click action of their own; what follows the dialog closing rests with
   * DismissListener.
   */
  private void showMessageDialog(String text){
      LoadingDialog dialog = new LoadingDialog(this);
      dialog.setMessage(text);
      dialog.setConfirmButton(getString(R.string.confirm), null);
      dialog.setCancelButton(getString(R.string.cancel), null);
      dialog.setOnDismissListener(new DismissListener(this));
      dialog.show();
  }
  
  @Override
protected final void initView(Bundle savedInstanceState)
  {
    this.scanType = getIntent().getStringExtra("type");

    this.viewfinder = ((ViewfinderView)findViewById(R.id.viewfinder));
    this.viewfinder.setTextSize(14.0F);

    // Reset so that onResume registers for surfaceCreated instead of opening the camera before the
    // preview surface exists.
    this.hasSurface = false;
    this.inactivityTimer = new InactivityTimer(this);
    setRightText("");
    this.viewfinder.setText("将二维码图案放在取景框内，即可自动扫描。");

    CaptureActivity.this.setTitle(R.string.text_noshare_scanat_download);

  }

  /**
   * Decides whether the scan counts as handled by setting dealDecode. Any path that leaves it
   * false ends with an immediate preview restart and a no-result toast.
   */
  public final void handleDecodeResult(Result rawResult)
  {
    this.inactivityTimer.onActivity();
    this.viewfinder.clearResult();
    if ((this.soundEnabled) && (this.beepPlayer != null)) {
        this.beepPlayer.start();
    }
    if (this.vibrateEnabled) {
        Vibrator localVibrator = (Vibrator)getSystemService("vibrator");
        localVibrator.vibrate(200L);
    }

    
    boolean dealDecode =false;
    // A missing result or format restarts preview at once without the toast.
    if(rawResult==null||rawResult.getBarcodeFormat()==null)
    {
	    restartPreviewAfterDelay(0);
	    return;
    }
        
    String resultString = rawResult.getText();

    if (resultString == null)
    {
        restartPreviewAfterDelay(0);
        return;
    }
    
    // Only QR codes are routed; every other format falls through to the no-result branch.
    if ("QR_CODE".equals(rawResult.getBarcodeFormat().toString().trim()))
    {
      ActivityRef ref = new ActivityRef(this);
      
      QrCodeParser qrCodeParser = new QrCodeParser(resultString);
	  // Either the parser reports code 1003, or the only key is "id" (for example a single key
	  // id=42 opens order 42).
	  if(("1003".equals(qrCodeParser.getCode()) || (qrCodeParser.getKeys() != null && qrCodeParser.getKeys().size() == 1 && qrCodeParser.getKeys().contains("id")))   
		  && ref.activity instanceof CaptureActivity){
	        ((CaptureActivity)ref.activity).openOrderDetail(qrCodeParser.getParam("id"));
			dealDecode = true;
		}
	  else if("1004".equals(qrCodeParser.getCode()) && ref.activity instanceof CaptureActivity){
		  ((CaptureActivity)ref.activity).openUserDetail(qrCodeParser.getParam("user_no"));
    	    dealDecode = true;
    	}

	  else if("1005".equals(qrCodeParser.getCode())){
		  Toast.makeText(ref.activity, "对不起，店员暂时不能添加店员为好友。", Toast.LENGTH_SHORT).show();
		  restartPreviewAfterDelay(2000);
		  dealDecode = true;
    	}
      
      if(!dealDecode){
	      ScanResult result = null;
	      if(TextUtils.isEmpty(resultString))
	    	  result = null;
	      else{
		      result  = new ScanResult();
		      // Text with this prefix is treated as a store link and split into a type plus a
		      // parameter map.
		      if(resultString.startsWith("http://www.mystore.com.cn/?&type")){
		    	  result.isStoreLink = true;
		    	  // Each match is a key=value pair that follows one or more of '?', '|' or '&'.
		    	  // For "?&type=order&id=7" the loop sets type to "order" and params to {id=7}.
		    	  Pattern pattern = Pattern.compile("(?:[\\?|&]+)(.+?)=([^&?]*)");
		    	  Matcher matcher = pattern.matcher(resultString);
		    	  
		    	  while (matcher != null && matcher.find())
		    	  {
		    		  String key = matcher.group(1);
		    		  if("type".equals(key)){
		    			  result.type = matcher.group(2);
		    		  }
		    		  else{
		    			  String value = matcher.group(2);
		    			  if (result.params == null)
		    			  {
		    				  result.params = new HashMap<String, String>();
		    			  }
		    			  result.params.put(key, value);
		    		  }
		    	  }
		      }
		      else{
		    	  // For any other text, the whole string becomes the type and the checks below
		    	  // test it.
		    	  result.isStoreLink = false;
		    	  result.type = resultString;
		      }
	      }
	      if (result != null)
	      {
	          if(!result.isStoreLink)
	          {
	        	  // Text starting with "http" opens a dialog whose confirm button receives the
	        	  // scanned address.
	        	  if(result.type.startsWith("http"))
	        	  {
			    	  AlertDialog.Builder builder = new AlertDialog.Builder(this);
			    	  builder.setMessage(String.format("已检测到地址：%1$s，是否打开？", resultString));
			    	  builder.setTitle("成功");
			    	  builder.setNegativeButton(R.string.confirm, new ConfirmListener(this, resultString));
			    	  builder.setNeutralButton(R.string.cancel, new NeutralClickListener(this));
			    	  builder.show();
			    	  dealDecode = true;
	        	  }
	        	  else{
	        		  // Only a string of exactly nine digits, such as "123456789", goes to the
	        		  // coupon check; digits of any other length are unhandled.
	        		  if (TextUtils.isDigitsOnly(resultString))
	        		  {
		        		  if (resultString.length() == 9)
		        		  {
				                Bundle args = new Bundle();
				                args.putString("coupon_info", resultString);
				                Navigator.openCouponCheck(this, args);
				                dealDecode = true;
		        		  }
		        		  else{
		        			  dealDecode = false;
		        		  }
	        		  }
	        		  else{
	  		        	dealDecode = false;
	        		  }
	        	  }
	          }
	          else
	          {
	    		  String itemId = result.getParam("id");
	    		  String type = result.type;
	    		  String userNo = EmployeePrefs.getUserNo(this);
	    		  // Both user and employee links open the user screen, except an employee link
	    		  // whose id equals the signed-in user number, which shows a toast and resumes
	    		  // after two seconds.
	    		  if("employee".equals(result.type) || "user".equals(type))
	    		  {
	    			  if(itemId.equals(userNo) && "employee".equals(result.type))
	    			  {
	    				  Toast.makeText(this, "你不能添加自己为朋友", Toast.LENGTH_SHORT).show();
	    				  restartPreviewAfterDelay(2000);
	    			  }
					  else{
					      openUserDetail(itemId);
	    			  }
	    			  dealDecode = true;
	    		  }
	    		  else if("order".equals(type)){
	    			  openOrderDetail(itemId);
	    			  dealDecode = true;
	    		  }
	    		  else if("10001".equals(result.type) || "10002".equals(result.type))
            	  {
                      HashMap<String, String> param = new HashMap<String, String>();
                      param.put("shake_id", result.getParam("dmid"));
                      param.put("uid",  result.getParam("uid"));
                      param.put("prize_id",  result.getParam("id"));
                      param.put("type",  result.type);
                      param.put("bu_id",  "");
                      ApiEndpoint.SHAKE_VERFIYCODE.createRequest(param, this, this).execute();
                      dealDecode = true;
            	  }
            	  else{
            		  dealDecode = false;
            	  }
	          }
	      }
	      else
	    	  dealDecode = false;
      }
    }
    else
    	dealDecode = false;

	  // Reached whenever no branch above marked the scan handled.
	  if(!dealDecode)
	  {
		    restartPreviewAfterDelay(0);
		    Toast.makeText(this, "无结果", Toast.LENGTH_SHORT).show();
	  }
    
  }

  /**
   * Ignores the passed id and always uses the capture layout.
   */
  @Override
protected final void setLayout(int layoutResId)
  {
    super.setLayout(R.layout.activity_capture);
  }

  final CameraManager getCameraManager()
  {
    return this.cameraManager;
  }

  public final ViewfinderView getViewfinderView()
  {
    return this.viewfinder;
  }

  public final Handler getCaptureHandler()
  {
    return this.captureHandler;
  }

  public final void drawViewfinder()
  {
    this.viewfinder.drawViewfinder();
  }

  @Override
  protected void onDestroy()
  {
    this.inactivityTimer.shutdown();
    super.onDestroy();
  }

  /**
   * For the verification request, a server message is shown in a dialog; without a message, or for
   * any other endpoint, scanning resumes after two seconds.
   */
  @Override
  public boolean onError(ApiEndpoint api, int errorCode, String errorMessage)
  {
	  switch(api){
		  case SHAKE_VERFIYCODE:
		      if(errorMessage == null)
		    		restartPreviewAfterDelay(2000);
		      else
		    	  showMessageDialog(errorMessage);
	          
	          break;
		  default:
	    	  restartPreviewAfterDelay(2000);
               break;
	  
	  }
	  return false;
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event){
    // Focus and camera keys are consumed without action. Volume down turns the torch off, and
    // volume up falls through to the statement after the switch, which turns it on.
    switch (keyCode)
    {
    default:
      return super.onKeyDown(keyCode, event);
    case KeyEvent.KEYCODE_FOCUS:
    case KeyEvent.KEYCODE_CAMERA:
        return true;
    case KeyEvent.KEYCODE_VOLUME_DOWN:
      this.cameraManager.setTorch(false);
      return true;
    case KeyEvent.KEYCODE_VOLUME_UP:
    }
    this.cameraManager.setTorch(true);
    return true;
  }

  @Override
  protected void onPause()
  {
    super.onPause();
    // The handler is quit synchronously before the driver closes, so decoding stops before the
    // camera is released.
    if (this.captureHandler != null) {
        this.captureHandler.quitSynchronously();
        this.captureHandler = null;
    }
    this.inactivityTimer.onPause();
    this.cameraManager.closeDriver();
    

    // With no surface, the callback is removed because onResume adds it again, which keeps it from
    // being registered twice.
    if (!this.hasSurface) {
        SurfaceHolder localSurfaceHolder = ((SurfaceView)findViewById(R.id.preview_view)).getHolder();
        localSurfaceHolder.removeCallback(this);
    }
    super.onPause();
  }

  @Override
  protected void onResume()
  {
    super.onResume();
    // A fresh CameraManager is built on each resume, since onPause closed the previous driver.
    this.cameraManager = new CameraManager(getApplication());
    
    SurfaceHolder localSurfaceHolder = ((SurfaceView)findViewById(R.id.preview_view)).getHolder();
    if (this.hasSurface) {
        initCamera(localSurfaceHolder);
    } else {
        // Type 3 is the push-buffers surface type that camera preview needs on older platform
        // versions.
        localSurfaceHolder.setType(3);
        localSurfaceHolder.addCallback(this);
    }
    this.inactivityTimer.onResume();
    AudioManager localAudioManager = (AudioManager)getSystemService("audio");
    this.soundEnabled = true;
    // Ringer mode 2 is normal mode, so silent and vibrate modes turn the beep off.
    if (localAudioManager.getRingerMode() != 2) {
        this.soundEnabled = false;
    }
    // The beep player is created once and reused across resumes while it stays non-null.
    if ((this.soundEnabled) && (this.beepPlayer == null)) {
        // Stream 3 is the music stream, so the volume keys and the beep use the same stream.
        setVolumeControlStream(3);
        this.beepPlayer = new MediaPlayer();
        this.beepPlayer.setAudioStreamType(3);
        this.beepPlayer.setOnCompletionListener(new CompletionListener(this));
        AssetFileDescriptor localAssetFileDescriptor = getResources()
                .openRawResourceFd(R.raw.beep);
        try
        {
            this.beepPlayer.setDataSource(
                    localAssetFileDescriptor.getFileDescriptor(),
                    localAssetFileDescriptor.getStartOffset(),
                    localAssetFileDescriptor.getLength());
            localAssetFileDescriptor.close();
            float f = this.beepVolume;
            this.beepPlayer.setVolume(f, f);
            this.beepPlayer.prepare();
        } catch (IOException paramBundle) {
            // Clearing the player makes handleDecodeResult skip the beep instead of calling an
            // unprepared player.
            this.beepPlayer = null;
        }
    }
  }

  @Override
  public boolean onSuccess(ApiEndpoint api, Object result)
  {
	  
	  // A null result returns without restarting preview.
	  if(result == null)
		  return false;
		  
		  switch(api){
			  case SHAKE_VERFIYCODE:
			      if(result != null)
			    	  showMessageDialog((String)result);
			      break;
			  // A loaded order is passed to the confirm screen as a serializable extra, and the
			  // scanner closes.
			  case EMPLOYEE_ORDER_DETAIL:
                  OrderInfo info = (OrderInfo)result;
                  Bundle args = new Bundle();
                  args.putSerializable("order_info", info);
                  Intent intent = new Intent(this, ConfirmOrderActivity.class);
                  intent.putExtras(args);
                  startActivity(intent);
                  this.finish();
                  break;
			  default:
		    	  restartPreviewAfterDelay(2000);
	               break;
		  
		  }
		  return false;
	  }
  
  
  @Override
  public void surfaceChanged(SurfaceHolder paramSurfaceHolder, int paramInt1, int paramInt2, int paramInt3)
  {
  }

  /**
   * The guard opens the camera only once for each surface that is created.
   */
  @Override
  public void surfaceCreated(SurfaceHolder paramSurfaceHolder)
  {
    if (!this.hasSurface) {
        this.hasSurface = true;
        initCamera(paramSurfaceHolder);
    }
  }

  @Override
  public void surfaceDestroyed(SurfaceHolder paramSurfaceHolder)
  {
    this.hasSurface = false;
  }
  
}

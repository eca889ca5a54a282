/*
 * Runs a one-to-one chat screen: it opens a chat thread from the store using the intent extras,
 * loads the first page of history into a ChatMessageAdapter, and sends text, image, goods, DM and
 * voice messages. Every outgoing message goes through sendMessage: it is appended to the adapter,
 * the list scrolls to the end, and the message is handed to chatSession. This activity is set as
 * the thread's listener, and onDelivered and onFailed pass status through uiMessageHandler. Voice
 * recording is driven by touch events on voiceButton, whose tag marks a recording in progress.
 * onResume marks this chat as current, and onPause stops audio and saves or removes the thread.
 */
package com.calnotor.staff.im.activity;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.DataSetObserver;
import android.database.DatabaseUtils;
import android.graphics.drawable.AnimationDrawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.text.ClipboardManager;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.calnotor.staff.R;
import com.calnotor.staff.friend.FriendManager;
import com.calnotor.staff.im.ChatStore;
import com.calnotor.staff.im.message.AudioMessage;
import com.calnotor.staff.im.message.BaseMessage;
import com.calnotor.staff.im.message.DmMessage;
import com.calnotor.staff.im.message.GoodsMessage;
import com.calnotor.staff.im.message.ImageMessage;
import com.calnotor.staff.im.message.ShakeMessage;
import com.calnotor.staff.im.message.TextMessage;
import com.calnotor.staff.im.receiver.IMMsgReceiver;
import com.calnotor.staff.im.receiver.MessageListener;
import com.calnotor.staff.im.receiver.UserUpdateListener;
import com.calnotor.staff.im.smiley.SmileyPanel;
import com.calnotor.staff.im.smiley.SmileyParser;
import com.calnotor.staff.im.voice.RecordCallback;
import com.calnotor.staff.im.voice.VoicePaths;
import com.calnotor.staff.im.voice.VoiceRecorder;
import com.calnotor.staff.im.widget.MessageActionListener;
import com.calnotor.staff.im.chat.MessageItem;
import com.calnotor.staff.model.friend.Friend;
import com.calnotor.staff.model.store.Goods;
import com.calnotor.staff.model.subscribe.DMInfo;
import com.calnotor.staff.net.ClientInfo;
import com.calnotor.staff.ui.MainActivity;
import com.calnotor.staff.ui.Navigator;
import com.calnotor.staff.ui.StoreApplication;
import com.calnotor.staff.ui.baseui.BaseActivity;
import com.calnotor.staff.ui.common.view.InputTextView;
import com.calnotor.staff.ui.goodsManager.GoodsActivity;
import com.calnotor.staff.ui.launch.WebViewActivity;
import com.calnotor.staff.ui.store.EventDetailsActivity;
import com.calnotor.staff.util.BadgeManager;
import com.calnotor.staff.util.CodeMessage;
import com.calnotor.staff.util.FileUtils;
import com.calnotor.staff.util.ImageHelper;
import com.calnotor.staff.util.IntentExtras;
import com.obnonia.commonlibs.util.Logger;
import com.calnotor.staff.util.MediaUtils;
import com.calnotor.uilib.OnLoadingListener;
import com.calnotor.uilib.PullLoadLayout;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;

import org.jivesoftware.smack.ChatThread;
import org.jivesoftware.smack.ChatThreadListener;
import org.jivesoftware.smack.ChatManager;

public class ChatActivity extends BaseActivity implements SensorEventListener,
		MediaRecorder.OnInfoListener, TextWatcher, View.OnClickListener,
		View.OnTouchListener, RecordCallback, MessageActionListener,
		MessageListener, UserUpdateListener, OnLoadingListener,
		ChatThreadListener {
	/**
	 * Page number passed to queryPage. It starts at 1, and onRefresh increments it before clearing
	 * the adapter and refilling it.
	 */
	private int pageIndex = 1;
	/**
	 * The image id from the intent or from user updates, handed to the adapter as its self icon
	 * URL.
	 */
	String imageId;
	// isFriend true已经为好友
	private boolean isFriend = true;
	private String userId;
	/**
	 * Set in initContent from userId plus a host suffix. It names the incoming-message broadcast
	 * action, is passed to setCurrentChat in onResume and feeds the where clause in saveChatTime.
	 */
	private String chatKey;

	/**
	 * Only gates saveChatTime in onPause when the adapter still holds messages.
	 */
	private boolean autoSaveChat = true;

	/**
	 * An intent value of "employer" is rewritten to "employee" in initContent, so only "employee"
	 * and "user" pick a host suffix.
	 */
	private String userType;// user,employee
	ChatThread chatSession;
	ChatMessageAdapter chatAdapter;
	String nickName;

	private ChatStore chatStore;

	/**
	 * 界面控件
	 */
	private Button voiceToggleButton; // 语音
	private InputTextView inputText; // 文本
	private Button moreToggleButton; // 更多
	private Button sendButton; // 发送
	Button voiceButton;
	// 常驻视图
	private View textInputLayout;

	// 扩展视图
	View extraPanel;
	private View moreButton;
	private View takePhotoButton;
	private View pickImageButton;
	private View goodsButton;

	/**
	 * Holds emojiPanel, which initContent adds. The more_msg button shows it, and taps outside it
	 * hide it.
	 */
	ViewGroup morePanel;
	private SmileyPanel emojiPanel;

	LinearLayout speakerLayout;
	RelativeLayout recordLayout;
	/**
	 * These four layouts sit inside recordLayout. Each voice branch sets one of them visible and
	 * the others gone.
	 */
	private LinearLayout warningLayout;
	private LinearLayout recordingLayout;
	ImageView voiceAnimImage;
	private LinearLayout tooShortLayout;
	private LinearLayout cancelLayout;
	private TextView voiceHintText;

	ListView messageList;

	private String recordPath;
	/**
	 * The rows returned by chatSession.queryPage, replaced on every refresh.
	 */
	private ArrayList<org.jivesoftware.smack.e.e> messageCursor;

	private PullLoadLayout pullRefresh;

	private ImageHelper photoPicker;
	private Uri imageUri;

	private VoiceRecorder voiceRecorder;
	/**
	 * Serves two purposes: the minimum recording length in milliseconds that ACTION_UP accepts,
	 * and the delay before hideVoiceTask runs after a too-short or too-long recording.
	 */
	private final int longPressDelay = 500;
	private MediaPlayer mediaPlayer;
	private AnimationDrawable voiceAnimation;
	AudioManager audioManager;
	SensorManager sensorManager;
	Sensor proximitySensor;

	private MessageKind inputMode; // 当前输入模式

	/**
	 * Set by onInfo when the maximum duration is reached, so the later ACTION_UP does not send the
	 * same recording a second time. ACTION_DOWN resets it.
	 */
	private boolean recordCanceled = false; // 取消录音
	/**
	 * Built while the activity is constructed on the main thread, so the runnables posted to it
	 * run on the UI thread.
	 */
	Handler uiHandler = new Handler(); // UI线程实例
	/**
	 * hideVoiceTask and showVoiceTask are posted and removed on uiHandler. onPause removes both so
	 * neither runs after the screen leaves the foreground.
	 */
	Runnable hideVoiceTask = new ResetSendButtonRunnable(this); // 重置
	// 发送按钮
	Runnable showVoiceTask = new ShowProgressRunnable(this); // 显示进度

	/**
	 * Checked and cleared in onResume. When it is true, friend info for userId is queried again.
	 */
	boolean needsReload = false;

	/**
	 * Registered with FriendManager in initContent and unregistered in onDestroy.
	 */
	private DataSetObserver dataObserver = new ChatAdapterObserver(this);

	void sendGoods(Goods goods) {
		BaseMessage msg = new GoodsMessage(chatSession, goods);
		sendMessage(msg);
	}

	/**
	 * time arrives in milliseconds and becomes whole seconds, clamped to at least 1. For example,
	 * 800 ms gives 0 and is sent as 1, and onInfo's 60000 gives 60. The recorder writes to
	 * recordPath+"tmp", which is copied to recordPath before the message is built. A failed copy
	 * is only logged, and the send still happens.
	 */
	private void sendVoice(String path, long time) {
		time /= 1000l;
		try {
			FileUtils.copyFile(recordPath + "tmp", recordPath);
		} catch (IOException e) {
			e.printStackTrace();
		}

		sendAudioMessage(path, time > 0 ? time : 1);

	}

	/**
	 * Manages the hold-to-talk gesture. ACTION_DOWN starts a recording, ACTION_MOVE switches
	 * between the recording and cancel hints, and ACTION_UP stops the recording and then sends or
	 * discards it. A non-null tag on voiceButton means a recording is active, so a repeated DOWN,
	 * or an UP or MOVE with no active recording, returns false. onTouch ignores the return value.
	 */
	private boolean handleVoiceTouch(MotionEvent event) {
		Logger.info(tag, "" + event.getActionMasked());
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN: {
			if (voiceButton.getTag() != null) {
				return false;
			}
			voiceButton.setText(R.string.cancel_voice);
			voiceButton.setTag(1);
			// Any voice message that is playing is stopped and its animation reset to the first
			// frame before recording. Clearing playingKey means the next tap on that message
			// starts playback instead of being read as a stop.
			if ((voiceAnimation != null) && voiceAnimation.isRunning()) {
				voiceAnimation.stop();
				voiceAnimation.selectDrawable(0);
			}
			if ((mediaPlayer != null) && mediaPlayer.isPlaying()) {
				mediaPlayer.stop();
			}
			if (!TextUtils.isEmpty(playingKey)) {
				playingKey = "";
			}
			recordCanceled = false;
			try {
				// Each press gets a fresh file path. The recorder writes to the "tmp" sibling,
				// which sendVoice later copies over.
				recordPath = VoicePaths.newFilePath();
				voiceRecorder = new VoiceRecorder(new File(recordPath + "tmp"),
						this);

				Logger.debug("init " + recordPath);
				voiceRecorder.setOnInfoListener(this);
			} catch (FileNotFoundException e1) {
				e1.printStackTrace();
				return false;
			}

			try {
				voiceRecorder.startRecording();
				voiceRecorder
						.setAmplitudeListener(new VolumeLevelListener(this));
			} catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(this, R.string.pick_mapp, Toast.LENGTH_SHORT)
						.show();
				break;
			}
			voiceHintText.setVisibility(View.VISIBLE);
			voiceHintText.setText(R.string.slide_up_to_cancel);
			voiceHintText.setBackgroundColor(0);
			warningLayout.setVisibility(View.GONE);
			recordingLayout.setVisibility(View.VISIBLE);
			tooShortLayout.setVisibility(View.GONE);
			cancelLayout.setVisibility(View.GONE);
			// A hideVoiceTask still pending from an earlier short recording is cancelled so it
			// cannot hide the hint for this new recording.
			uiHandler.removeCallbacks(hideVoiceTask);
			uiHandler.post(showVoiceTask);

			break;
		}

		case MotionEvent.ACTION_UP: {
			if (voiceButton.getTag() == null) {
				return false;
			}
			voiceButton.setPressed(false);
			voiceButton.setTag(null);

			// Recording must be stopped before getDuration is read.
			voiceRecorder.stopRecording();
			voiceButton.setText(R.string.hold_to_talk);

			long duration = voiceRecorder.getDuration();

			// Event coordinates here are relative to voiceButton because this runs from its touch
			// listener. Releasing outside the button deletes the recording and hides the hint.
			if (!isPointInView(voiceButton, event.getX(), event.getY())) {
				voiceRecorder.deleteRecording();
				recordLayout.setVisibility(View.GONE);
				return false;
			} else {
				// A recording under 500 ms shows the too-short hint and disables the button.
				// hideVoiceTask then runs 500 ms later, and nothing is sent.
				if (duration < longPressDelay) {
					cancelLayout.setVisibility(View.GONE);
					voiceHintText.setBackgroundColor(0);
					voiceHintText.setText(R.string.talk_time_short);
					warningLayout.setVisibility(View.GONE);
					recordingLayout.setVisibility(View.GONE);
					tooShortLayout.setVisibility(View.VISIBLE);
					voiceButton.setEnabled(false);
					uiHandler.postDelayed(hideVoiceTask, longPressDelay);
					return false;
				}
				// When onInfo has already sent the recording at the maximum duration,
				// recordCanceled is true and this send is skipped.
				if (!recordCanceled) {
					sendVoice(recordPath, voiceRecorder.getDuration());
				}
				recordLayout.setVisibility(View.GONE);
			}
			break;

		}

		// While the finger stays on the button, the recording hint is shown. Once it slides off,
		// the button and hint switch to "release to cancel" on a tinted background, matching the
		// discard done in ACTION_UP.
		case MotionEvent.ACTION_MOVE: {
			if (voiceButton.getTag() == null) {
				return false;
			}
			if (isPointInView(voiceButton, event.getX(), event.getY())) {
				cancelLayout.setVisibility(View.GONE);
				warningLayout.setVisibility(View.GONE);
				recordingLayout.setVisibility(View.VISIBLE);
				tooShortLayout.setVisibility(View.GONE);
				voiceHintText.setText(R.string.slide_up_to_cancel);
				voiceHintText.setBackgroundColor(0);
				voiceButton.setText(R.string.cancel_voice);
				voiceButton.setPressed(true);
			} else {
				voiceButton.setPressed(false);
				cancelLayout.setVisibility(View.VISIBLE);
				warningLayout.setVisibility(View.GONE);
				recordingLayout.setVisibility(View.GONE);
				tooShortLayout.setVisibility(View.GONE);
				voiceHintText.setText(R.string.release_to_cancel);
				voiceHintText.setBackgroundColor(0x88aa0000);
				voiceButton.setText(R.string.release_to_cancel);
			}
			break;
		}
		}
		return true;
	}

	/**
	 * Checks a point in the view's own coordinates against its width and height. For a 200×80
	 * button, (199, 79) is inside, while (-5, 40) and (200, 10) are outside.
	 */
	private static boolean isPointInView(View view, float eventX, float eventY) {
		return eventX >= 0 && eventX < view.getRight() - view.getLeft()
				&& eventY >= 0 && eventY < view.getBottom() - view.getTop();
	}

	/**
	 * Returns true only when the touch is neither inside v nor inside sendButton, so a tap on send
	 * never hides the keyboard or panels. A null v returns false. v is measured with
	 * getLocationInWindow and sendButton with getLocationOnScreen, and the strict comparisons
	 * count edges as outside.
	 */
	private boolean isTouchOutside(View v, MotionEvent event){
		if(v == null){
			return false;
		}
		int[] leftArr = new int[2] ;
		v.getLocationInWindow(leftArr);
		int left = leftArr[0] ;
		int top  = leftArr[1] ;
		int bottom = top + v.getHeight() ;
		int right = left + v.getWidth() ;
		
		int[] leftArr2 = new int[2] ;
		sendButton.getLocationOnScreen(leftArr2);
		int left2 = leftArr2[0] ;
		int top2  = leftArr2[1] ;
		int bottom2 = top2 + sendButton.getHeight() ;
		int right2 = left2 + sendButton.getWidth() ;
		boolean inRightBottomLayout = false ;
		if(event.getX() > left2 && event.getX() < right2
				&& event.getY()>top2 && event.getY() < bottom2){
			inRightBottomLayout = true ;
		}
		
		if(event.getX() > left && event.getX() < right
				&& event.getY()>top && event.getY() < bottom){
				return false ;
		}
		return !inRightBottomLayout ;
	}
	/**
	 * elaspe is the length in seconds that sendVoice computed.
	 */
	final void sendAudioMessage(String path, long elaspe) {
		BaseMessage msg = new AudioMessage(path, chatSession, elaspe);
		sendMessage(msg);
	}

	/**
	 * Acts only while mediaPlayer is playing. Passing true hides speakerLayout and plays through
	 * the speakerphone in normal mode. Passing false shows speakerLayout, routes audio to the
	 * earpiece, switches the volume keys to the voice-call stream and sets in-call mode.
	 */
	private void setSpeakerMode(boolean speaker) {
		if (this.mediaPlayer != null && this.mediaPlayer.isPlaying()) {
			if (speaker) {
				this.speakerLayout.setVisibility(View.GONE);
				this.audioManager.setSpeakerphoneOn(true);
				this.audioManager.setMode(AudioManager.MODE_NORMAL);
			} else {
				this.speakerLayout.setVisibility(View.VISIBLE);
				this.audioManager.setSpeakerphoneOn(false);
				this.audioManager.setRouting(AudioManager.MODE_NORMAL,
						AudioManager.ROUTE_EARPIECE,
						AudioManager.ROUTE_ALL);
				setVolumeControlStream(AudioManager.STREAM_VOICE_CALL);
				this.audioManager.setMode(AudioManager.MODE_IN_CALL);
			}
		}
	}

	/**
	 * The message is added to the adapter and scrolled into view before chatSession receives it,
	 * so it shows up before any delivery or failure callback updates its status.
	 */
	private void sendMessage(org.jivesoftware.smack.e.e message) {
		chatAdapter.addMessage(message);
		refreshList();
		chatSession.receiveMessage(message);
	}

	/**
	 * Null or empty text is ignored. The input is cleared only after a message has been handed to
	 * sendMessage.
	 */
	final void sendText(String text) {
		if (!TextUtils.isEmpty(text)) {
			Logger.debug("点击发送");
			BaseMessage message = new TextMessage(text, chatSession,
					(byte) 0);
			sendMessage(message);
			inputText.setText("");
		}
	}

	// 滚动到最新消息
	synchronized void refreshList() {
		messageList.post(new ScrollToLastRunnable(this));
	}

	// 更新消息发送状态
	void updateMessageStatus(String mid, int status) {
		org.jivesoftware.smack.e.e message = chatAdapter.findMessageById(mid);
		if (message != null) {
			org.jivesoftware.smack.i.g.a(message.l("receive_user_id").toString());
			message.a("status", Integer.valueOf(status));
			chatAdapter.updateMessageStatus(message);
		}
		saveChatTime();
	}

	// 更新对方的头像和昵称
	void updateUserInfo(String newImageId, String newNickName) {
		if (!TextUtils.equals(newImageId, imageId)) {
			imageId = newImageId;
			chatAdapter.setSelfIconUrl(imageId);
			chatAdapter.notifyDataSetChanged();
		}
		nickName = newNickName;
		setTitle(newNickName);
	}

	/**
	 * 发送本地图片
	 */
	final void sendImage(String path) {
		morePanel.setVisibility(View.GONE);
		extraPanel.setVisibility(View.GONE);
		org.jivesoftware.smack.e.e message = null;
		ChatThread t = chatSession;
		String suffix = "";
		if (!TextUtils.isEmpty(path)) {
			int pos = path.lastIndexOf(".");
			if (pos >= 0) {
				suffix = path.substring(pos + 1);
			} else {
				suffix = path;
			}
		}
		message = new ImageMessage(t, path, suffix);
		sendMessage(message);
	}

	// 隐藏系统键盘
	private void hideKeyboard() {
		try {
			if (getCurrentFocus() != null) {
				InputMethodManager imm = (InputMethodManager) this
						.getSystemService(INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(getCurrentFocus()
						.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The thread row is written with values converted from chatSession, matched on user_jid built
	 * from chatKey.
	 */
	final void saveChatTime() {
		ContentValues value = chatStore.getConverter().toValues(chatSession);
		String where = "user_jid='" + org.jivesoftware.smack.i.g.a(chatKey)
				+ "'";
		chatDao.updateThreads(value, where);
	}

	/**
	 * Pull-to-load is disabled in initContent, so only onRefresh loads older pages.
	 */
	@Override
	public final void onLoadMore(int page) {
	}

	@Override
	public final void onUserUpdate(Intent intent) {
		imageId = intent.getStringExtra("image_id");
		nickName = intent.getStringExtra("nick_name");
		chatSession.putAttribute("nick_name", nickName);
		chatSession.putAttribute("image_id", imageId);
		chatAdapter.setSelfIconUrl(imageId);
		setTitle(nickName);
	}

	@Override
	protected final void initContent(Bundle savedInstanceState) {
		setContentView(R.layout.chatting);
		audioManager = (AudioManager) this
				.getSystemService(AUDIO_SERVICE);
		/**
		 * 初始化聊天界面参数
		 */
		Intent intent = getIntent();
		imageId = intent.getStringExtra("image_id");
		userId = intent.getStringExtra("user_id");
		nickName = intent.getStringExtra("nick_name");
		userType = intent.getStringExtra("type");
		if ("employer".equals(userType)) {
			userType = "employee";
		}
		if (userType.equals("employee")) {
			// The JID string is userId followed by the host suffix. Its bytes go through i.e.a to
			// form chatKey.
			String chatJId = userId + "chathost.example002";
			chatKey = org.jivesoftware.smack.i.e.a(chatJId.getBytes());

		} else if (userType.equals("user")) {
			String chatJId = userId + "chathost.example001";
			chatKey = org.jivesoftware.smack.i.e.a(chatJId.getBytes());
		}

		// deviceId becomes the adapter's other-icon URL and deviceName its current user id.
		deviceId = ClientInfo.getImageId(ChatActivity.this);
		deviceName = ClientInfo.getUserId(ChatActivity.this);
		isFriend = intent.getBooleanExtra("is_friend", false);

		chatStore = StoreApplication.getInstance().getImManager();

		chatSession = chatStore.openThread(userId, userType, nickName,
				imageId);
		chatDao = chatStore.getChatManager();
		messageDao = chatDao.getMessageFilter();
		chatSession.setThreadListener(this);

		// Loads page 1 ordered by "_id desc" before any view is set up.
		messageCursor = chatSession.queryPage(pageIndex, "_id desc");

		chatAdapter = new ChatMessageAdapter(this);
		photoPicker = new ImageHelper(this);

		chatAdapter.setSelfIconUrl(imageId);
		chatAdapter.setOtherIconUrl(deviceId);
		chatAdapter.setCurrentUserId(deviceName);

		chatAdapter.addMessages(messageCursor);

		setTitle(nickName);
		rightImage.setImageResource(R.drawable.top_messenger);
		setRightText((String) null);
		setLeftText((String) null);

		inputMode = MessageKind.TEXT;

		speakerLayout = (LinearLayout) findViewById(R.id.speaker_layout);

		inputText = (InputTextView) findViewById(R.id.chat_input_text);
		messageList = (ListView) findViewById(R.id.chat_list);
		sendButton = (Button) findViewById(R.id.send);

		voiceToggleButton = (Button) findViewById(R.id.text_input_type);
		moreToggleButton = (Button) findViewById(R.id.multi_msg_input_type);
		moreButton = findViewById(R.id.more_msg);
		takePhotoButton = findViewById(R.id.take_photo);
		pickImageButton = findViewById(R.id.pick_local_photo);
		extraPanel = findViewById(R.id.more_msg_panel);
		goodsButton = findViewById(R.id.pick_local_goods);
		morePanel = (LinearLayout) findViewById(R.id.voice_msg_panel);
		voiceButton = (Button) findViewById(R.id.voice_input_button);
		textInputLayout = (RelativeLayout) findViewById(R.id.text_input_layout);
		recordLayout = (RelativeLayout) findViewById(R.id.recording_hint);
		warningLayout = (LinearLayout) findViewById(R.id.no_record_warning);
		recordingLayout = (LinearLayout) findViewById(R.id.recording);
		// 设置语音图片
		voiceAnimImage = (ImageView) findViewById(R.id.voice_item_anim);
		tooShortLayout = (LinearLayout) findViewById(R.id.recording_too_short);
		cancelLayout = (LinearLayout) findViewById(R.id.cancel_record_warning);
		voiceHintText = (TextView) findViewById(R.id.recording_hint_text);
		inputText.setKeyBoardListener(new HideBottomViewsListener(this));
		messageList.setAdapter(chatAdapter);
		sendButton.setOnClickListener(this);
		sendButton.setOnClickListener(this);
		voiceToggleButton.setOnClickListener(this);
		moreToggleButton.setOnClickListener(this);
		moreButton.setOnClickListener(this);
		takePhotoButton.setOnClickListener(this);
		pickImageButton.setOnClickListener(this);
		goodsButton.setOnClickListener(this);

		inputText.addTextChangedListener(this);
		inputText.setLongClickable(true);
		// The length filter caps input at 1000 characters, which is the limit afterTextChanged
		// warns about.
		int maxInputCount = 1000;
		InputFilter[] filters = new InputFilter[1];
		filters[0] = new InputFilter.LengthFilter(maxInputCount);
		inputText.setFilters(filters);

		// Pull-down refresh only. The page size of 20 matches the threshold in onRefresh's scroll
		// calculation.
		pullRefresh = new PullLoadLayout(messageList);
		pullRefresh.setOnLoadingListener(this);
		pullRefresh.setPageSize(20);
		pullRefresh.setPullRefreshEnable(true);
		pullRefresh.setPullLoadEnable(false);

		voiceButton.setOnTouchListener(this);

		// SmileyParser.instance is created once on demand, before the SmileyPanel that uses it.
		if (SmileyParser.instance == null) {
			SmileyParser.instance = new SmileyParser(this);
		}

		emojiPanel = new SmileyPanel(this, inputText);
		morePanel.addView(emojiPanel);
		morePanel.setVisibility(View.GONE);
		refreshList();
		// The receiver listens for incoming messages for this chatKey and user updates for this
		// userId. onDestroy unregisters it.
		if (msgReceiver == null) {
			msgReceiver = new IMMsgReceiver(this);
		}
		IntentFilter filter = new IntentFilter();
		filter.addAction("action_incoming_msg" + chatKey);
		filter.addAction("action_update_user" + userId);
		LocalBroadcastManager blm = LocalBroadcastManager.getInstance(this);
		blm.registerReceiver(msgReceiver, filter);

		Goods good = IntentExtras.getGoodsExtra(getIntent());
		DMInfo eventInfo = IntentExtras.getDM(getIntent());
		// Saved state with "hascreate" wins, so a recreated screen does not resend goods or a DM.
		// Otherwise a goods extra is sent first, or failing that a DM extra. Either one sets
		// hasCreated.
		if (savedInstanceState != null
				&& savedInstanceState.getBoolean("hascreate")) {
			hasCreated = savedInstanceState.getBoolean("hascreate");
		} else if (good != null) {
			hasCreated = true;
			sendGoods(good);
		} else if (eventInfo != null) {
			hasCreated = true;
			org.jivesoftware.smack.e.e message = new DmMessage(
					chatSession, eventInfo);
			sendMessage(message);
		}
		// The goods extra is cleared so later reads of this intent do not send it again.
		IntentExtras.putGoods(getIntent(), null);
		FriendManager.getInstance(this).registerObserver(dataObserver);
	}

	/**
	 * When false, onBackPressed opens MainActivity before finishing. It becomes true when this
	 * screen shares goods or a DM, or is restored from state.
	 */
	private boolean hasCreated = false;

	/**
	 * 处理消息内容的点击
	 */
	@Override
	public final void onContentClick(View view, BaseMessage message) {
		message.l("contenttype").toString();
		if (message instanceof ImageMessage) {
			Bundle b = new Bundle();
			// Messages whose "id" matches the current user preview the local "data" file. Others
			// use their "imageUrl" attribute.
			if (message.l("id").equals(ClientInfo.getUserId(this))) {
				String imageUrl = "file://"
						+ message.l("data").toString();
				b.putString("imageUrl", imageUrl);
			} else {
				String data = message.l("imageUrl").toString();
				b.putString("imageUrl", data);
			}
			b.putString("data", "file://"
					+ message.l("data").toString());
			Navigator.openPicturePreview(this, b, true);
		} else if (message instanceof AudioMessage) {
			message.l("id").toString();
			ImageView audioImage = (ImageView) view
					.findViewById(R.id.chat_voice_icon);
			ImageView readImage = (ImageView) view
					.findViewById(R.id.voice_unread_dot);
			readImage.setVisibility(View.INVISIBLE);
			// With a wired or Bluetooth A2DP headset, the earpiece path is requested.
			// setSpeakerMode only applies it while a player is playing.
			if (audioManager != null) {
				if (audioManager.isWiredHeadsetOn()
						|| audioManager.isBluetoothA2dpOn()) {
					setSpeakerMode(false);
				}
			}
			if (voiceAnimation != null && voiceAnimation.isRunning()) {
				voiceAnimation.stop();
				voiceAnimation.selectDrawable(0);
			}

			// Any current playback is stopped and the proximity listener released before a new
			// clip starts.
			if (mediaPlayer != null && mediaPlayer.isPlaying()) {
				mediaPlayer.stop();
				if (sensorManager != null) {
					sensorManager.unregisterListener(this, proximitySensor);
					proximitySensor = null;
					sensorManager = null;
				}
			}
			// Tapping the message that is already playing only clears playingKey. Playback was
			// stopped just above, so the tap works as a stop.
			if (message.k().equals(playingKey)) {
				playingKey = "";
			} else {
				playingKey = message.k();
				String filePath = (message.l("data").toString());
				if (!(new File(filePath).isFile())) {
					filePath = (message.l("data").toString());
				}

				// The proximity listener drives onSensorChanged, which moves playback between the
				// speaker and the earpiece.
				sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
				proximitySensor = sensorManager
						.getDefaultSensor(Sensor.TYPE_PROXIMITY);
				if (sensorManager != null) {
					sensorManager.registerListener(this, proximitySensor,
							SensorManager.SENSOR_DELAY_NORMAL);
				}
				voiceAnimation = (AnimationDrawable) audioImage.getDrawable();
				voiceAnimation.start();

				// If the player cannot be created, the icon animation is reset to its first frame.
				// The message is still marked as read below.
				try {
					mediaPlayer = AudioMessage.createPlayer(this, filePath,
							new PlaybackCompletionListener(this, audioImage));
				} catch (Exception e) {
					e.printStackTrace();
					AnimationDrawable animation = (AnimationDrawable) audioImage
							.getDrawable();
					animation.stop();
					animation.selectDrawable(0);
				}
				// "has_read" is stored as 1 and written through updateRow. sqlEscapeString quotes
				// the key and escapes any single quotes in it.
				message.a("has_read", 1);
				ContentValues value = messageDao.a(message);
				String where = "mid=" + DatabaseUtils.sqlEscapeString(message.k());
				chatSession.updateRow(value, where);
			}
		} else if (message instanceof GoodsMessage) {
			Goods good = ((GoodsMessage) message).getGoods();
			Navigator.openGoods(this, good);
		} else if (message instanceof DmMessage) {
			DmMessage eventMessage = (DmMessage) message;
			DMInfo event = eventMessage.getDm();
			String dm_id = event.getDm_id();
			Intent intent = new Intent(this, EventDetailsActivity.class);
			intent.putExtra("dm_id", dm_id);
			startActivity(intent);
		} else if (message instanceof ShakeMessage) {
			ShakeMessage shakeMessage = (ShakeMessage) message;
			Bundle bundle = new Bundle();
			bundle.putString("url", shakeMessage.getShake().getShare_url());
			Intent intent = new Intent(this, WebViewActivity.class);
			intent.putExtras(bundle);
			startActivity(intent);
		}
	}

	@Override
	public final void onResendClick(BaseMessage message) {
		new AlertDialog.Builder(this).setMessage(R.string
				.resend_summary).setPositiveButton(
				R.string.label_resend,
				new com.calnotor.staff.im.activity.MessageActionListener(this, message)).setNegativeButton(
				R.string.cancel, null).show();
	}

	@Override
	public final void onDelivered(
			org.jivesoftware.smack.e.e message) {
		// what = 1 means a status update for the message id in obj. arg1 is 1 here and 2 in onFailed(),
		// the two outcomes the session reports.
		Message msg = new Message();
		msg.obj = message.k();
		msg.arg1 = 1;
		msg.what = 1;
		uiMessageHandler.sendMessage(msg);

	}

	@Override
	public void afterTextChanged(Editable editable) {

		if (editable.length() >= 1000) {
			Toast.makeText(this, "就先发这么多吧！", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public final void onFailed(
			org.jivesoftware.smack.e.e message) {
		Message msg = new Message();
		msg.obj = message.k();
		msg.arg1 = 2;
		msg.what = 1;
		uiMessageHandler.sendMessage(msg);

	}


	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public final void onMessage(org.jivesoftware.smack.e.e message) {
		// 收到当前会话的新消息
		if (message == null) {

			return;
		}
		String id = message.l("id").toString();
		if (id.equals(userId)) {
			chatAdapter.addMessage(message);
			refreshList();
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		final boolean hasAction = ev.getAction() == MotionEvent.ACTION_DOWN;
		if (hasAction) {
		    View currentView = getCurrentFocus();
			// 隐藏键盘
			if(isTouchOutside(currentView, ev)){
				InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
				if(imm != null){
					// currentView is non-null here, because isTouchOutside returns false for null.
					imm.hideSoftInputFromWindow(currentView.getWindowToken(), 0);
				}
			}
			
			if(isTouchOutside(extraPanel, ev)){
				extraPanel.setVisibility(View.GONE);
			}
			if(isTouchOutside(morePanel, ev)){
				morePanel.setVisibility(View.GONE);
			}

		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public final void onRefresh() {
		int count1 = chatAdapter.getCount();
		pageIndex++;

		chatAdapter.clear();
		messageCursor = chatSession.queryPage(pageIndex, "_id desc");
		chatAdapter.addMessages(messageCursor);
		pullRefresh.finishRefresh();
		int count2 = chatAdapter.getCount();
		int scrollPos = count2 - count1;
		if (scrollPos >= 20) {
			scrollPos = 18;
		} else if (scrollPos - 2 < 0) {
			scrollPos = 0;
		} else {
			scrollPos -= 2;
		}
		messageList.post(new ScrollToPositionRunnable(this, scrollPos));
	}

	@Override
	public void onAccuracyChanged(Sensor event, int accuracy) {
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 20:
				sendImage(imageUri.getPath());
				break;
			case 10:
				// 选择图片
				extraPanel.setVisibility(View.GONE);
				hideKeyboard();
				morePanel.setVisibility(View.GONE);
				if (data != null) {
					Uri pickUri = data.getData();
					String imagePath = ImageHelper.getPathFromUri(
							getApplicationContext(), pickUri);
					CodeMessage message = MediaUtils.getMediaInfo(imagePath);
					if (message != null &&MediaUtils
							.isSupported(message.code)) {
						Intent it = new Intent();
						it.putExtra("output", imagePath);
						it.setClass(ChatActivity.this,
								PicturePreviewActivity.class);
						startActivityForResult(
								it,
								10086);
					}
					else{
						Toast.makeText(this, "请选择图片文件",
								Toast.LENGTH_SHORT).show();
						return;
					}
				}
				break;
			case 98:
				sendGoods(IntentExtras.getGoodsExtra(data));
				break;
			case 10086:
				if (data != null) {
					String imagePath = data
							.getStringExtra("output");
					sendImage(imagePath);
				}
				break;
			}
		}
	}

	@Override
	public void onBackPressed() {
		if (!hasCreated) {
			Bundle b = new Bundle();
			b.putInt("def_tab_index", 0);
			Intent i = new Intent(this, MainActivity.class);
			i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			i.putExtras(b);
			startActivity(i);
		}
		super.onBackPressed();
	}

	@Override
	public void onClick(View v) {
		final int gone = View.GONE;
		int panelState = extraPanel.getVisibility();
		int morePanelState = morePanel.getVisibility();
		switch (v.getId()) {
		// Toggles between the hold-to-talk button and the text input. An open smiley panel with
		// extraPanel closed is closed, and an open extraPanel closes both. The keyboard is hidden
		// when switching to voice and requested when switching back to text.
		case R.id.text_input_type:
			// 语音按钮
			extraPanel.setVisibility(panelState);
			InputMethodManager imm = (InputMethodManager) this
					.getSystemService(INPUT_METHOD_SERVICE);
			if (morePanelState == View.VISIBLE && panelState == gone) {
				morePanel.setVisibility(View.GONE);
			} else if (panelState == View.VISIBLE) {
				extraPanel.setVisibility(View.GONE);
				morePanel.setVisibility(View.GONE);
			}
			if (voiceButton.getVisibility() != View.VISIBLE) {
				inputMode = MessageKind.AUDIO;
				voiceButton.setVisibility(View.VISIBLE);
				voiceToggleButton.setBackgroundResource(R.drawable.m_keyboard);
				// 输入界面，软键盘应该隐藏
				textInputLayout.setVisibility(View.GONE);
				if (imm.isActive()) {
					imm.hideSoftInputFromWindow(inputText.getWindowToken(),
							InputMethodManager.HIDE_NOT_ALWAYS);
				}
			} else {
				voiceButton.setVisibility(View.GONE);
				inputMode = MessageKind.TEXT;
				voiceToggleButton.setBackgroundResource(R.drawable.m_message);
				// 输入消息
				textInputLayout.setVisibility(View.VISIBLE);
				if (imm.isActive()) {
					imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT,
							InputMethodManager.HIDE_NOT_ALWAYS);
				}
				inputText.requestFocus();
			}
			break;
		// Closes the smiley panel if only it is open, opens extraPanel if both are closed, and
		// closes both if extraPanel is open. It then always leaves voice mode for text mode.
		case R.id.multi_msg_input_type:
			extraPanel.setVisibility(panelState);
			if (morePanelState == View.VISIBLE && panelState == gone) {
				morePanel.setVisibility(View.GONE);
			} else if (morePanelState == View.GONE && panelState == gone) {
				extraPanel.setVisibility(View.VISIBLE);
			} else if (panelState == View.VISIBLE) {
				extraPanel.setVisibility(View.GONE);
				morePanel.setVisibility(View.GONE);

			}
			this.hideKeyboard();
			if (inputMode == MessageKind.AUDIO) {
				voiceButton.setVisibility(View.GONE);
				inputMode = MessageKind.TEXT;
				voiceToggleButton.setBackgroundResource(R.drawable.m_message);
				textInputLayout.setVisibility(View.VISIBLE);
			}
			break;
		case R.id.send:
			this.sendText(inputText.getText().toString());
			break;
		case R.id.more_msg: {
			this.hideKeyboard();
			extraPanel.setVisibility(gone);
			morePanel.setVisibility(View.VISIBLE);
		}
			break;
		case R.id.take_photo:
			imageUri = photoPicker.takePhoto();
			break;
		case R.id.pick_local_photo:
			photoPicker.pickImage();
			break;
		case R.id.pick_local_goods:
			Intent intent = new Intent(this, GoodsActivity.class);
			startActivityForResult(intent, 98);
			break;
		}
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		MessageItem menuInfo = (MessageItem) item
				.getMenuInfo();
		if (item.getItemId() == 0) {
			String content = menuInfo.getMessage().l("data").toString();
			ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
			clipboard.setText(content);
		} else if (item.getItemId() == 1) {
			chatAdapter.removeMessage(menuInfo.getMessage());

			org.jivesoftware.smack.e.e message = menuInfo.getMessage();

			String where = "mid=" + DatabaseUtils.sqlEscapeString(message.k());
			chatSession.deleteRows(where);
			if (chatAdapter.getCount() > 0
					&& menuInfo.getPosition() == chatAdapter
							.getCount()) {
				org.jivesoftware.smack.e.e lastMessage = chatAdapter.getMessageAt(chatAdapter.getCount() - 1);
				chatSession.lastMessageText = lastMessage.h();
				chatSession.creationTime = (Long) lastMessage
						.l("message_creat_time");
				saveChatTime();
			}

		}
		return super.onContextItemSelected(item);
	}

	/**
	 * Produced by chatDao.getMessageFilter. Its a(message) gives the values that onContentClick
	 * writes with updateRow.
	 */
	private org.jivesoftware.smack.b.g<org.jivesoftware.smack.e.e> messageDao;
	private ChatManager chatDao;
	/**
	 * Receives what=1 status messages from onDelivered and onFailed, and an empty what=0 message
	 * from onPause.
	 */
	ChatMessageHandler uiMessageHandler = new ChatMessageHandler(this);

	public ChatActivity() {
		super();
	}

	@Override
	protected void onDestroy() {
		// Undoes the observer and receiver registrations made in initContent.
		FriendManager.getInstance(this).unregisterObserver(dataObserver);
		LocalBroadcastManager blm = LocalBroadcastManager.getInstance(this);
		blm.unregisterReceiver(msgReceiver);
    	super.onDestroy();
	}

	@Override
	public void onInfo(MediaRecorder mr, int what, int ex) {
		if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED) {
			voiceRecorder.stopRecording();
			recordCanceled = true;
			cancelLayout.setVisibility(View.GONE);
			voiceHintText.setBackgroundColor(0);
			warningLayout.setVisibility(View.GONE);
			recordingLayout.setVisibility(View.GONE);
			tooShortLayout.setVisibility(View.VISIBLE);
			voiceHintText.setText(R.string.talk_too_long);
			sendVoice(recordPath, 60000L);
			uiHandler.postDelayed(hideVoiceTask, longPressDelay);
		}
	}

	@Override
    protected void onPause() {
        uiHandler.removeCallbacks(showVoiceTask);
        uiHandler.removeCallbacks(hideVoiceTask);
        voiceButton.setTag(null);
        voiceButton.setPressed(false);
        recordLayout.setVisibility(View.GONE);
        voiceButton.setText(R.string.hold_to_talk);
        try
        {
          voiceRecorder.stopRecording();
          voiceRecorder.deleteRecording();
        }
        catch (Exception ignored)
        {
        }
        if (chatStore == null)
          chatStore = StoreApplication.getInstance().getImManager();
        if ((voiceAnimation != null) && (voiceAnimation.isRunning()))
        {
          voiceAnimation.stop();
          voiceAnimation.selectDrawable(0);
        }
        chatStore.setCurrentChat("");
        if ((mediaPlayer != null) && (mediaPlayer.isPlaying()))
          mediaPlayer.stop();
        if (audioManager != null)
          audioManager.setMode(AudioManager.MODE_NORMAL);
        playingKey = "";
        uiMessageHandler.sendEmptyMessage(0);
        if (this.sensorManager != null)
        {
          this.sensorManager.unregisterListener(this, this.proximitySensor);
          this.proximitySensor = null;
          this.sensorManager = null;
        }
        // Unread and delayed counts are zeroed. A thread with messages saves the last message's
        // time, and an empty thread is removed through chatDao.
        this.chatSession.unreadCount = 0;
        this.chatSession.putAttribute("delayed_msg_count", Integer.valueOf(0));
        int i = this.chatAdapter.getCount();
        if (i > 0)
        {
          org.jivesoftware.smack.e.e lastMessage = this.chatAdapter.getMessageAt(--i);
          this.chatSession.putAttribute("last_chat_time", lastMessage.l("message_creat_time"));
          if (autoSaveChat) saveChatTime();
        }
        else
        {
          this.chatDao.removeThread(this.chatSession);
        }
        super.onPause();
      }
	
	@Override
	protected void onRestoreInstanceState(Bundle outState) {
		super.onRestoreInstanceState(outState);
		imageUri = outState.getParcelable("path");
	}

	@Override
    protected void onResume() {
        if (this.chatStore == null)
          this.chatStore = StoreApplication.getInstance().getImManager();
        this.chatStore.setCurrentChat(this.chatKey);
        if (needsReload) {
			FriendManager.getInstance(this).queryFriends(userId, userType, new FriendInfoCallback(this));
			needsReload = false;
        }
        Object obj = this.chatSession.getAttribute("delayed_msg_count");
        int i;
        if (obj != null) {
          i = Integer.parseInt(obj.toString());
        } else {
          i = 0;
        }
        BadgeManager badgeManager = BadgeManager.getInstance();
        if ((badgeManager.messageCount > 0) && (i > 0))
        {
          badgeManager.messageCount -= i;
          badgeManager.messageCount = Math.max(0, badgeManager.messageCount);
          badgeManager.setMessageCount(badgeManager.messageCount);
        }
        super.onResume();
    }

    @Override
    protected final void onRightClick(View view)
    {
    	Friend friend = new Friend();
	    friend.setIs_friend(isFriend?1:0);
	    friend.setUser_id(userId);
	    friend.setNick_name(nickName);
	    friend.setType(userType);
    	Navigator.openFriend(this, friend);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putParcelable("path", imageUri);
		outState.putBoolean("hascreate", true);
	}
    
	@Override
	public void onSensorChanged(SensorEvent event) {
		if (event.sensor.getType() == Sensor.TYPE_PROXIMITY) {
			float distance = event.values[0];
			if (distance >= event.sensor.getMaximumRange()) {
				setSpeakerMode(true);
			} else {
				setSpeakerMode(false);
			}
		}
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (v.getId()) {
		case R.id.voice_input_button:
			handleVoiceTouch(event);
			break;

		default: {
		}

		}
		return true;
	}

	/**
	 * Holds k() of the voice message now playing, or "" when none is. onContentClick compares
	 * against it, and recording start and onPause clear it.
	 */
	String playingKey = "";

	/**
	 * deviceId and deviceName are both filled from ClientInfo in initContent and passed to the
	 * adapter.
	 */
	private String deviceId;

	private String deviceName;

	/**
	 * Created once in initContent if still null, and registered with LocalBroadcastManager there.
	 */
	private IMMsgReceiver msgReceiver;
}

/*
 * Offers a new app version, downloads the APK on a worker thread and hands it to the system
 * installer. setApkUrl must be called before checkUpdateInfo, whose confirm button opens the
 * progress dialog and starts the download. The download thread shares progress and interceptFlag
 * with the main thread and reports through mHandler, whose messages update the bar, install on
 * completion or show an error. Installation uses an ACTION_VIEW intent below API level N and a
 * PackageInstaller session from N up.
 */
package com.fenlarel.scb2b.util;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInstaller;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.ProgressBar;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.UUID;

/**
 * 软件更新：提示有新版本，下载新的APK并交给系统安装
 */
public class UpdateManager {
	private static final int DOWN_UPDATE = 1;
	private static final int DOWN_OVER = 2;
	private static final int DOWN_ERROR = 3;

	private Context mContext;
	private String apkUrl;
	private File apkFile;
	private Dialog downloadDialog;
	private ProgressBar mProgress;
	private int progress;
	/** 用户取消下载 */
	private volatile boolean interceptFlag = false;

	/**
	 * Bound to the main looper, so the dialogs and toasts are touched on the UI thread even though
	 * messages come from the download thread.
	 */
	private Handler mHandler = new Handler(Looper.getMainLooper()) {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case DOWN_UPDATE:
				mProgress.setProgress(progress);
				break;
			case DOWN_OVER:
				downloadDialog.dismiss();
				installApk();
				break;
			case DOWN_ERROR:
				downloadDialog.dismiss();
				Toast.makeText(mContext, "新版本下载失败", Toast.LENGTH_LONG).show();
				break;
			default:
				break;
			}
		}
	};

	public UpdateManager(Context context) {
		this.mContext = context;
	}

	public void setApkUrl(String apkUrl) {
		this.apkUrl = apkUrl;
	}

	/** 提示有新版本，用户确认后下载 */
	public void checkUpdateInfo() {
		new AlertDialog.Builder(mContext)
				.setTitle("软件版本更新")
				.setMessage("发现新版本，是否现在下载更新？")
				.setPositiveButton("下载", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						showDownloadDialog();
					}
				})
				.setNegativeButton("以后再说", null)
				.show();
	}

	private void showDownloadDialog() {
		mProgress = new ProgressBar(mContext, null, android.R.attr.progressBarStyleHorizontal);
		mProgress.setMax(100);
		downloadDialog = new AlertDialog.Builder(mContext)
				.setTitle("正在下载新版本")
				.setView(mProgress)
				.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						interceptFlag = true;
					}
				})
				.create();
		// Back and outside touches do not close it, so only the cancel button ends it, and that
		// button also stops the download loop.
		downloadDialog.setCancelable(false);
		downloadDialog.show();
		downloadApk();
	}

	private void downloadApk() {
		// The APK goes to app-specific external storage, or to internal files when that is
		// unavailable. The same update.apk name is overwritten on every download.
		File dir = mContext.getExternalFilesDir(null);
		if (dir == null) {
			dir = mContext.getFilesDir();
		}
		apkFile = new File(dir, "update.apk");
		// Reset before the thread starts, so a cancel from an earlier download does not stop this
		// one at once.
		interceptFlag = false;
		new Thread() {
			public void run() {
				try {
					HttpURLConnection conn = (HttpURLConnection) new URL(apkUrl).openConnection();
					conn.connect();
					// getContentLength is -1 when the server sends no length. Progress is then
					// never posted, and the bar stays at 0 until the download finishes.
					int length = conn.getContentLength();
					InputStream is = conn.getInputStream();
					OutputStream fos = new FileOutputStream(apkFile);
					int count = 0;
					byte[] buf = new byte[1024];
					int numread;
					while (!interceptFlag && (numread = is.read(buf)) > 0) {
						fos.write(buf, 0, numread);
						count += numread;
						if (length > 0) {
							// The float cast keeps the fraction: 512,000 of 1,024,000 bytes gives
							// 50, whereas integer division would give 0 until the end.
							progress = (int) (((float) count / length) * 100);
							mHandler.sendEmptyMessage(DOWN_UPDATE);
						}
					}
					fos.close();
					is.close();
					conn.disconnect();
					// After a cancel nothing is sent, so the dialog the button already dismissed
					// stays closed and the partial file is never installed; the catch below
					// follows the same rule.
					if (!interceptFlag) {
						mHandler.sendEmptyMessage(DOWN_OVER);
					}
				} catch (IOException e) {
					e.printStackTrace();
					if (!interceptFlag) {
						mHandler.sendEmptyMessage(DOWN_ERROR);
					}
				}
			}
		}.start();
	}

	/** 交给系统安装，由用户确认 */
	private void installApk() {
		// Does nothing when the file is gone.
		if (!apkFile.exists()) {
			return;
		}
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
			Intent i = new Intent(Intent.ACTION_VIEW);
			i.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
			// NEW_TASK is needed when mContext is not an Activity. Below API level N, a file URI
			// can go to the installer activity directly.
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			mContext.startActivity(i);
			return;
		}
		// 7.0起file:// 不能给别的应用，改用安装会话
		try {
			installBySession();
		} catch (IOException e) {
			e.printStackTrace();
			Toast.makeText(mContext, "新版本安装失败", Toast.LENGTH_LONG).show();
		}
	}

	private void installBySession() throws IOException {
		PackageInstaller installer = mContext.getPackageManager().getPackageInstaller();
		// A full-install session; the APK bytes are streamed into it under the file's name with
		// its exact length.
		int sessionId = installer.createSession(new PackageInstaller.SessionParams(
				PackageInstaller.SessionParams.MODE_FULL_INSTALL));
		PackageInstaller.Session session = installer.openSession(sessionId);
		InputStream in = new FileInputStream(apkFile);
		OutputStream out = session.openWrite(apkFile.getName(), 0, apkFile.length());
		byte[] buf = new byte[8192];
		int n;
		while ((n = in.read(buf)) > 0) {
			out.write(buf, 0, n);
		}
		// fsync makes the written bytes durable in the session before commit.
		session.fsync(out);
		out.close();
		in.close();

		// 安装器要用户确认时，打开它的确认画面
		String action = mContext.getPackageName() + ".UPDATE_INSTALL." + UUID.randomUUID();
		// Registered on the application context so the receiver outlives the activity that started
		// the update.
		Context app = mContext.getApplicationContext();
		BroadcastReceiver receiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				int status = intent.getIntExtra(PackageInstaller.EXTRA_STATUS,
						PackageInstaller.STATUS_FAILURE);
				// The installer first reports pending user action, with its confirm screen as an
				// intent extra. The receiver stays registered for the final status, and any other
				// status unregisters it.
				if (status == PackageInstaller.STATUS_PENDING_USER_ACTION) {
					Intent confirm = (Intent) intent.getParcelableExtra(Intent.EXTRA_INTENT);
					if (confirm != null) {
						confirm.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						context.startActivity(confirm);
					}
				} else {
					context.unregisterReceiver(this);
				}
			}
		};
		// From API level 33, a dynamic receiver must state whether it is exported; not exported
		// limits it to broadcasts from this app.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			app.registerReceiver(receiver, new IntentFilter(action), Context.RECEIVER_NOT_EXPORTED);
		} else {
			app.registerReceiver(receiver, new IntentFilter(action));
		}
		// From API level 31, a PendingIntent must state its mutability; mutable lets the installer
		// add the status extras.
		int flags = PendingIntent.FLAG_UPDATE_CURRENT
				| (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_MUTABLE : 0);
		// Using sessionId as the request code together with FLAG_UPDATE_CURRENT keeps the
		// PendingIntents of different sessions apart.
		PendingIntent sender = PendingIntent.getBroadcast(mContext, sessionId,
				new Intent(action).setPackage(mContext.getPackageName()), flags);
		// commit hands the session to the system, and the outcome arrives later through the
		// broadcast above. Closing afterwards only releases this handle.
		session.commit(sender.getIntentSender());
		session.close();
	}
}

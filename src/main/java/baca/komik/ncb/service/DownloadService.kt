/*
 * Runs one manga download in a foreground service and keeps an ongoing notification that shows the
 * chapter being fetched. onStartCommand reads the MangaList, MangaInfo and page count from an
 * ACTION_SEND_NOTIFY intent, builds the notification views, then passes session data and the
 * service itself to DownloadHelper. A receiver registered in onCreate handles stop and
 * chapter-start broadcasts. The chapter broadcast edits views that exist only after
 * startForegroundNotification has run. The service stops itself on error, on success and on the
 * stop broadcast.
 */
package baca.komik.ncb.service

import android.annotation.SuppressLint
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.os.Build
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.util.Log
import android.widget.RemoteViews
import android.widget.Toast

import androidx.annotation.RequiresApi
import androidx.core.app.NotificationCompat

import baca.komik.ncb.R
import baca.komik.scrape.helper.DownloadHelper

import app.store.SessionStore

import callback.DownloadCallback

import app.model.Chapter
import app.model.ItemDownload
import app.model.MangaInfo
import app.model.MangaList
import app.model.MangaOffline

class DownloadService : Service(), DownloadCallback {
    private val tag = "DownloadService_T"
    /**
     * The same id is used to create the channel in onCreate and to build the notification, so the
     * two must match.
     */
    private val channelId = "Notification channel id"

    private var notificationManager: NotificationManager? = null
    private var smallNotifyViews: RemoteViews? = null
    private var expandedNotifyViews: RemoteViews? = null
    private var notification: Notification? = null

    private var mangaList: MangaList? = null
    private var pendingDownloads: ArrayList<ItemDownload> = ArrayList()

    companion object {

        private var instance: DownloadService? = null

        fun getOrCreateInstance(): DownloadService {
            return instance ?: DownloadService().also { instance = it }
        }

        // Senders must use these keys for the extras that onStartCommand reads.
        val extrasMangaList = "EXTRAS_MANGALIST"
        val extrasMangaInfo = "EXTRAS_MANGA_INFO"
        val extrasPageCount = "EXTRAS_PAGE_COUNT"
        // onStartCommand acts on no other intent action.
        val actionSendNotify = "ACTION_SEND_NOTIFY"
    }

    /**
     * Creates a low-importance channel, so its notifications make no sound. Private lockscreen
     * visibility hides their content on a secure lockscreen. Returns the id it was given.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    private fun createChannel(channelId: String, channelName: String): String {
        val chan = NotificationChannel(
            channelId,
            channelName, NotificationManager.IMPORTANCE_LOW
        )
        chan.lightColor = Color.BLUE
        chan.lockscreenVisibility = Notification.VISIBILITY_PRIVATE
        val manager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        manager.createNotificationChannel(chan)
        return channelId
    }

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    /**
     * Handles the two actions added to the filter in onCreate.
     */
    val actionReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            when (intent.action) {
                "ACTION_STOP_DOWNLOAD" -> {
                    // The service is stopped before the helper is told to stop.
                    stopSelf()
                    DownloadHelper.stopDownload()
                }
                "ACTION_START_DOWNLOAD_CHAP" -> {
                    val chapName = intent.getStringExtra("KEY_START_CHAP")
                    val mangaName = intent.getStringExtra("KEY_MANGA_NAME")
                    // A broadcast without a chapter name is ignored. A missing manga name still
                    // shows up as the text "null".
                    if (chapName != null) {
                        Log.d(tag, "onReceive: action chapName $chapName")
                        // These views are null until startForegroundNotification runs, so a
                        // chapter broadcast that arrives earlier throws.
                        smallNotifyViews!!.setTextViewText(
                            R.id.title,
                            "$chapName - $mangaName"
                        )
                        expandedNotifyViews!!.setTextViewText(
                            R.id.title,
                            "$chapName - $mangaName"
                        )
                        // Id 1 matches startForeground, so this replaces the ongoing notification
                        // instead of adding a second one.
                        notificationManager!!.notify(1, notification)
                    }
                }
            }
        }
    }

    override fun onCreate() {
        super.onCreate()

        // Notification channels exist only from API 26.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createChannel(channelId, "Download channel")
        }

        val intentFilter = IntentFilter()
        intentFilter.addAction("ACTION_STOP_DOWNLOAD")
        intentFilter.addAction("ACTION_START_DOWNLOAD_CHAP")
        // Not exported, so the receiver only gets broadcasts sent by this app, including the stop
        // button's PendingIntent.
        registerReceiver(actionReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the registration in onCreate, so the receiver does not outlive the service.
        unregisterReceiver(actionReceiver)
    }

    /**
     * Builds the collapsed and expanded notification views with the same title. Only the expanded
     * view gets the stop button. Then the service is promoted to the foreground.
     */
    @SuppressLint("RemoteViewLayout")
    private fun startForegroundNotification(title: String, intent: Intent) {
        //inflated view for notification
        notificationManager =
            getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        smallNotifyViews = RemoteViews(packageName, R.layout.download_notify_small)
        smallNotifyViews!!.setTextViewText(R.id.title, title)
        expandedNotifyViews = RemoteViews(packageName, R.layout.download_notify_expand)
        expandedNotifyViews!!.setTextViewText(R.id.title, title)

        //create pending intent for stop download button
        val stopIntent = Intent("ACTION_STOP_DOWNLOAD")
        // The immutable broadcast PendingIntent sends ACTION_STOP_DOWNLOAD back to actionReceiver
        // when tapped.
        val pendingIntent = PendingIntent.getBroadcast(
            this, 0,
            stopIntent, PendingIntent.FLAG_IMMUTABLE
        )
        expandedNotifyViews!!.setOnClickPendingIntent(R.id.btn_stop, pendingIntent)

        // Ongoing and not auto-cancelled, so the user cannot swipe it away while the download
        // runs.
        notification = NotificationCompat.Builder(this, channelId)
            .setSmallIcon(R.drawable.ic_logo_notify)
            .setAutoCancel(false)
            .setOngoing(true)
            .setStyle(NotificationCompat.DecoratedCustomViewStyle())
            .setCustomContentView(smallNotifyViews)
            .setCustomBigContentView(expandedNotifyViews)
            .build()

        startForeground(1, notification)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        super.onStartCommand(intent, flags, startId)
        // A sticky restart after the process was killed passes a null intent, which starts nothing.
        val action = intent?.action
        //start downloading the manga sent with the intent
        if (action != null && action == actionSendNotify) {
            // These casts throw if the intent lacks the manga extras.
            mangaList = intent.getSerializableExtra(extrasMangaList) as MangaList
            val mangaInfo = intent.getSerializableExtra(extrasMangaInfo) as MangaInfo
            // Throws when the intent has no extras bundle. If only the page count is missing,
            // getInt gives 0.
            val pageCount = intent.extras!!.getInt(extrasPageCount)
            val title = mangaList!!.title!!

            startForegroundNotification(title, intent)

            // Copies the session's online chapters in reverse order, for example [c1, c2, c3]
            // becomes [c3, c2, c1].
            val popular = ArrayList<Chapter>().apply {
                addAll(SessionStore.getInstance()!!.getOnlineChapters())
                reverse()
            }
            // The service is passed in two argument positions. Completion and failure come back
            // through onSuccess and onError.
            DownloadHelper.startDownload(
                mangaList!!,
                mangaInfo,
                this,
                SessionStore.getInstance()!!.getDownloadList(),
                popular,
                pageCount,
                this
            )

            // Records the started download under the manga id with the value 1.
            pendingDownloads.add(ItemDownload(mangaList!!.id, 1))
            Toast.makeText(
                this,
                resources.getString(R.string.txt_downloading_manga),
                Toast.LENGTH_SHORT
            ).show()
        }
        // Asks the system to recreate the service if its process is killed.
        return START_STICKY
    }

    private fun finishDownload(mangaOffline: MangaOffline) {
        // finishDownload runs on the thread started in onSuccess, which has no looper.
        // The Toast is therefore posted to the main thread.
        Handler(Looper.getMainLooper()).post {
            Toast.makeText(
                this,
                resources.getString(R.string.txt_download_finish) + " " + mangaOffline.name,
                Toast.LENGTH_SHORT
            )
                .show()
        }

        // Ends the service once the finish toast has been queued.
        stopSelf()
    }

    /**
     * A failed download ends the service without a message.
     */
    override fun onError() {
        stopSelf()
    }

    /**
     * Chapter text in the notification is updated by the broadcast receiver, not by this callback.
     */
    override fun onChapterChanged(downloadingChapter: String) {
    }

    override fun onSuccess(mangaOffline: MangaOffline) {
        // finishDownload runs on a new thread, not on the caller's thread.
        Thread {
            finishDownload(mangaOffline)
        }.start()
    }
}

/*
 * Backs up and restores the app's local SQLite database through the app data folder of the
 * signed-in Google account's Drive, and drives Google sign-in and sign-out. Public entry points
 * check for a cached signed-in account and start plain threads that call private workers. Each
 * worker builds a credential with the DRIVE_APPDATA scope for that account and rebuilds the shared
 * Drive client before it lists, creates, deletes or downloads the file named after the database.
 * The time of the last successful upload is stored in AppConfig, and checkAutoSync compares it
 * against a five-hour interval. Sign-in signs out first, then launches the sign-in intent through
 * the caller's ActivityResultLauncher.
 */
package baca.komik.scrape.helper

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import app.config.AppConfig
import baca.komik.ncb.R
import com.bumptech.glide.Glide
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.Scope
import com.google.android.gms.tasks.Task
import com.google.api.client.extensions.android.http.AndroidHttp
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential
import com.google.api.client.googleapis.json.GoogleJsonResponseException
import com.google.api.client.http.FileContent
import com.google.api.client.json.gson.GsonFactory
import com.google.api.services.drive.Drive
import com.google.api.services.drive.DriveScopes
import com.google.api.services.drive.model.File
import com.google.api.services.drive.model.FileList
import java.io.ByteArrayOutputStream
import java.io.FileOutputStream
import java.io.IOException
import java.util.Collections

/**
 * All members live in the companion object, so the Drive client and the found flag are shared by
 * every caller and thread in the process.
 */
class GoogleDriveHelper {

    companion object {
        /**
         * Every worker overwrites this just before use, so it holds the client for whichever
         * account was built most recently; reading it before any worker has run would throw
         * UninitializedPropertyAccessException.
         */
        private lateinit var googleDriveService: Drive
        /**
         * 5 * 1000 * 60 * 60 = 18,000,000 ms, which is five hours.
         */
        private val syncIntervalMillis = 5 * 1000 * 60 * 60
        val tag = "GoogleHelper_T"
        /**
         * replaceDriveBackup sets this on each run to whether a backup is seen.
         */
        var databaseFound = false

        /**
         * Starts a backup only when more than the interval has passed since the last recorded
         * upload and an account is signed in. For example, with the last upload one hour ago,
         * 3,600,000 ms is below 18,000,000, so nothing happens. With no upload ever recorded (0),
         * the difference is the whole current time and a backup starts.
         */
        fun checkAutoSync(activity: Context) {
            val lastSync = AppConfig.getInstance(activity).lastTimeStoreFile
            if (System.currentTimeMillis() - lastSync > syncIntervalMillis) {
                Log.i(tag, "checkAutoSync: ")
                if (isSignedIn(activity))
                    // This catch only covers creating and starting the thread; errors inside
                    // replaceDriveBackup are handled there or end that thread.
                    try {
                        Thread {
                            replaceDriveBackup(activity)
                        }.start()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
            }
        }

        private fun onRevokeComplete(task: Task<Void?>) {}

        /**
         * Every exception is caught, logged and shown in a toast; the caller gets no signal that
         * a restore failed.
         */
        private fun restoreDatabase(context: Context, outputStream: ByteArrayOutputStream) {
            try {
                Log.i(tag, "restoreDatabase: ")
                val databaseName = "mangaPandaVDatabase"
                // getDatabasePath resolves the database name to a file in the app's private
                // databases directory; the same name is used as the Drive file name elsewhere.
                val currentDB = context.getDatabasePath(databaseName)
                // FileOutputStream truncates the existing database file, and writeTo copies every
                // buffered byte into it; use closes the stream even if the write throws.
                FileOutputStream(currentDB).use { outputStream.writeTo(it) }
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
                Log.e(tag, "restore: ex " + e.message)
                // The restore runs on a background thread, so the toast is posted to the main
                // looper.
                Handler(Looper.getMainLooper()).post {
                    Toast.makeText(context, R.string.txt_restore_failed, Toast.LENGTH_LONG).show()
                }
            }
        }

        /**
         * Exceptions from the Drive call propagate to the caller; uploadDatabaseInBackground
         * catches and logs them. account!! throws when no one is signed in, so callers check
         * isSignedIn first.
         */
        private fun uploadDatabase(context: Context) {
            val account = GoogleSignIn.getLastSignedInAccount(context)
            val credential = GoogleAccountCredential.usingOAuth2(
                context,
                Collections.singleton(DriveScopes.DRIVE_APPDATA)
            )

            if (credential != null) {
                credential.selectedAccount = account!!.account

                this.googleDriveService = Drive.Builder(
                    AndroidHttp.newCompatibleTransport(),
                    GsonFactory(),
                    credential
                )
                    .setApplicationName(context.resources.getString(R.string.app_name))
                    .build()

                Log.i(tag, "uploadDatabase: ")

                val gfile = File()
                gfile.name = "mangaPandaVDatabase"
                // Putting the file under appDataFolder keeps it in the hidden per-app space that
                // the DRIVE_APPDATA scope grants.
                gfile.parents = listOf("appDataFolder")

                val databaseName = "mangaPandaVDatabase"
                val currentDB = context.getDatabasePath(databaseName)
                // FileContent reads the database file from disk when the request executes, so
                // whatever the file holds at that moment is uploaded.
                val mediaContent = FileContent("application/sqlite", currentDB)
                // create always adds a new Drive file, even when one with the same name exists;
                // replaceDriveBackup deletes old copies so they do not pile up. setFields("id")
                // limits the response to the new file's id.
                this.googleDriveService.files().create(gfile, mediaContent).setFields("id")
                    .execute()
                // Stored only after execute returns without throwing, so a failed upload leaves
                // checkAutoSync free to try again on its next call.
                AppConfig.getInstance(context).lastTimeStoreFile = System.currentTimeMillis()
            }
        }

        /**
         * Does nothing when no account is signed in. The inner catch logs Drive errors from the
         * worker thread, and the outer one only covers starting the thread.
         */
        fun deleteFileInDriveInBackground(context: Context) {
            if (isSignedIn(context)) {
                try {
                    Thread {
                        try {
                            deleteFileInDrive(context)
                        } catch (e: Exception) {
                            Log.e(tag, "deleteFileInDrive: ex " + e.message)
                        }
                    }.start()
                } catch (e: Exception) {
                    Log.e(tag, "updateFileInDrive: e " + e.message)
                }
            }
        }

        /**
         * Deletes every entry named after the database in the first page of the app data listing,
         * so several copies within that page are all removed. The nextPageToken is requested but
         * not followed.
         */
        private fun deleteFileInDrive(context: Context) {
            val account = GoogleSignIn.getLastSignedInAccount(context)
            val credential = GoogleAccountCredential.usingOAuth2(
                context,
                Collections.singleton(DriveScopes.DRIVE_APPDATA)
            )

            credential?.let {
                credential.selectedAccount = account!!.account

                this.googleDriveService = Drive.Builder(
                    AndroidHttp.newCompatibleTransport(),
                    GsonFactory(),
                    credential
                )
                    .setApplicationName(context.resources.getString(R.string.app_name))
                    .build()
                val fileList: FileList = this.googleDriveService.files().list().setSpaces("appDataFolder")
                    .setFields("nextPageToken, files(id, name)")
                    .execute()

                for (file in fileList.files) {
                    Log.e(tag, "deleteFileInDrive: size 1 " + fileList.files.size)
                    if (file.name == "mangaPandaVDatabase") {
                        Log.i(tag, "deleteFileInDrive: ")
                        this.googleDriveService.Files().delete(file.id).execute()
                    }
                }

                Log.i(tag, "deleteFileInDrive: size 2 " + fileList.files.size)
            }

        }

        /**
         * Lists up to 10 entries and makes sure one fresh upload replaces the old backup. With an
         * empty listing, the flag stays false and one upload starts. With one backup listed, no
         * upload starts before the loop, and the loop deletes that copy and starts one upload.
         * Uploads run on their own threads, so this returns before they finish.
         */
        private fun replaceDriveBackup(activity: Context) {
            val account = GoogleSignIn.getLastSignedInAccount(activity)
            val credential = GoogleAccountCredential.usingOAuth2(
                activity,
                Collections.singleton(DriveScopes.DRIVE_APPDATA)
            )

            credential?.let {
                credential.selectedAccount = account!!.account
                this.googleDriveService = Drive.Builder(
                    AndroidHttp.newCompatibleTransport(),
                    GsonFactory(),
                    credential
                )
                    .setApplicationName(activity.resources.getString(R.string.app_name))
                    .build()
                try {
                    val fileList: FileList = this.googleDriveService.files().list().setSpaces("appDataFolder")
                        .setFields("nextPageToken, files(id, name)")
                        .setPageSize(10)
                        .execute()
                    Log.i(tag, "updateFileInDrive: size " + fileList.files.size)

                    // This matches on the string form of the whole list, not on each name. The
                    // flag lives in the companion object and is cleared first, so it tells whether
                    // this listing has a backup.
                    databaseFound = false
                    if (fileList.files.toString().contains("mangaPandaVDatabase")) {
                        Log.i(tag, "syncFileToDevice: found 1")
                        databaseFound = true
                    }
                    // The upload is started on another thread and this method continues into the
                    // loop without waiting.
                    if (!databaseFound) {
                        Log.e(tag, "updateFileInDrive: ", )
                        uploadDatabaseInBackground(activity)
                    }
                    //upload database

                     for (file in fileList.files) {
                        if (file.name == "mangaPandaVDatabase") {
                            Log.e(tag, "updateFileInDriveDel 1: .. " )
                            // The old copy is deleted before the replacement is started, so its id
                            // is not removed after the new file exists.
                            this.googleDriveService.Files().delete(file.id).execute()
                            uploadDatabaseInBackground(activity)
                        }

                    }
                } catch (e: Exception) {
                    Log.e(tag, "updateFileInDrive: ex 1 " + e.message)
                    Log.e(tag, "updateFileInDrive: ex 1 " + e.cause)
                    Log.e(tag, "updateFileInDrive: ex 1 " + e.stackTrace)
                    // The auth failure arrives as the wrapped cause. Kotlin's toString on a null
                    // cause yields "null", so this check does not throw when there is no cause.
                    if (e.cause.toString().contains("UserRecoverableAuthException")) {
                        val handler = Handler(Looper.getMainLooper())
                        handler.post {
                            Toast.makeText(
                                activity,
                                R.string.txt_ex_user_recoverable,
                                Toast.LENGTH_LONG
                            ).show()
                        }
                    }
                }
            }

        }


        /**
         * Each call starts its own thread, and Drive or auth errors are only logged. Does nothing
         * when no account is signed in.
         */
        fun uploadDatabaseInBackground(context: Context) {
            if (isSignedIn(context)) {
                Thread {
                    try {
                        uploadDatabase(context)
                    } catch (e: Exception) {
                        Log.e(tag, "uploadDatabase: ex " + e.message)
                    }
                }.start()
            }
        }


        /**
         * Unlike the other background entry points, this does not check isSignedIn. The worker
         * dereferences the account with !!, so it expects a signed-in account.
         */
        fun syncFileToDeviceInBackground(context: Context, activity: Activity) {
            try {
                Thread {
                    syncFileToDevice(context, activity)
                }.start()
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }


        /**
         * Downloads each entry named after the database from up to 10 listed entries and writes it
         * over the local database. If two matching copies are listed, both are written in turn and
         * the later one in the listing ends up on disk.
         */
        private fun syncFileToDevice(context: Context, activity: Activity) {
            val account = GoogleSignIn.getLastSignedInAccount(context)
            val credential = GoogleAccountCredential.usingOAuth2(
                context,
                Collections.singleton(DriveScopes.DRIVE_APPDATA)
            )

            credential?.let {
                credential.selectedAccount = account!!.account

                this.googleDriveService = Drive.Builder(
                    AndroidHttp.newCompatibleTransport(),
                    GsonFactory(),
                    credential
                )
                    .setApplicationName(context.resources.getString(R.string.app_name))
                    .build()
                Log.i(tag, "syncFileToDevice: ")

                try {
                    val result: FileList = this.googleDriveService.files().list().setSpaces("appDataFolder")
                        .setFields("nextPageToken, files(id, name)")
                        .setPageSize(10)
                        .execute()

                    Log.i(tag, "syncFileToDevice: file " + result.files.size)

                    for (file in result.files) {
                        Log.i(tag, "syncFileToDevice: " + file.name)
                        if (file.name == "mangaPandaVDatabase") {
                            Log.i(tag, "syncFileToDevice: found ")
                            val byteStream = downloadFile(file.id, context)
                            // downloadFile either returns a stream or throws, so the !! holds
                            // whenever this line is reached.
                            restoreDatabase(context, byteStream!!)
                        }
                    }
                } catch (e: Exception) {
                    Log.e(tag, "syncFileToDevice: ex " + e.message)
                    // Same wrapped-cause check as in replaceDriveBackup. Here the toast goes
                    // through the activity's UI thread instead of a main-looper handler.
                    if (e.cause.toString().contains("UserRecoverableAuthException")) {
                        activity.runOnUiThread {
                            showRecoverableToast(context)
                        }
                    }
                }
            }

        }


        /**
         * Makes a toast, so callers on background threads must switch to the main thread first, as
         * syncFileToDevice does.
         */
        private fun showRecoverableToast(context: Context) {
            Toast.makeText(context, R.string.txt_ex_user_recoverable,  Toast.LENGTH_LONG).show()
        }


        /**
         * Fills the views from the cached signed-in account without a network call and leaves them
         * untouched when no account is cached. Glide loads the photo asynchronously and shows the
         * launcher icon until it arrives. Setting view text needs the main thread.
         */
        fun updateAccountUi(
            context: Context,
            email: TextView,
            avatar: ImageView,
            userName: TextView
        ) {
            try {
                val account = GoogleSignIn.getLastSignedInAccount(context)
                if (account != null) {
                    Log.i(tag, "updateUI: photoUrl " + account.photoUrl)
                    email.text = account.email
                    userName.text = account.displayName
                    Glide.with(context)
                        .load(account.photoUrl)
                        .placeholder(R.mipmap.ic_launcher)
                        .into(avatar)
                }
            } catch (e: Exception) {
                Log.e(tag, "updateUI: ")
            }
        }


        /**
         * Buffers the whole Drive file in memory and returns it. A GoogleJsonResponseException is
         * printed and rethrown, and other IOExceptions pass straight through. account!! requires a
         * signed-in account.
         */
        @Throws(IOException::class)
        fun downloadFile(fileId: String?, context: Context): ByteArrayOutputStream? {
            val account = GoogleSignIn.getLastSignedInAccount(context)
            val credential = GoogleAccountCredential.usingOAuth2(
                context,
                Collections.singleton(DriveScopes.DRIVE_APPDATA)
            )
            credential.selectedAccount = account!!.account
            this.googleDriveService = Drive.Builder(
                AndroidHttp.newCompatibleTransport(),
                GsonFactory(),
                credential
            )
                .setApplicationName(context.resources.getString(R.string.app_name))
                .build()
            try {
                val outputStream = ByteArrayOutputStream()

                // The bracket call is files().get(fileId); executeMediaAndDownloadTo fetches the
                // file content rather than its metadata.
                this.googleDriveService.files()[fileId].executeMediaAndDownloadTo(outputStream)

                return outputStream
            } catch (e: GoogleJsonResponseException) {
                System.err.println("Unable to move file: " + e.details)
                throw e
            }

        }

        /**
         * Reads only the locally cached last account, so this is true after a past sign-in even if
         * the token has since expired.
         */
        fun isSignedIn(context: Context): Boolean {
            return GoogleSignIn.getLastSignedInAccount(context) != null
        }

        /**
         * Sign-out and access revocation are both started at once, and neither waits for the
         * other. Listeners registered with the activity are dropped if it stops first.
         */
        fun signOutAndRevoke(
            activity: Activity,
            layoutInfo: View,
            layoutLogin: View,
            layoutLogout: View
        ) {
            val signInOptions = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestScopes(Scope(DriveScopes.DRIVE_FILE), Scope(DriveScopes.DRIVE_APPDATA))
                .requestIdToken(activity.resources.getString(R.string.google_account_web_client_id))
                .requestEmail()
                .build()

            val client: GoogleSignInClient = GoogleSignIn.getClient(activity, signInOptions)
            // The layouts switch to the signed-out state once sign-out completes, whether or not
            // it succeeded.
            client.signOut().addOnCompleteListener(activity) { task -> updateLoginLayouts(layoutInfo, layoutLogin, layoutLogout, task) }

            // The revoke result goes to an empty handler, so a failed revoke has no visible
            // effect.
            client.revokeAccess()
                .addOnCompleteListener(activity) { task -> onRevokeComplete(task) }
        }


        /**
         * The task is ignored; the same three visibility changes apply on success and on failure.
         */
        private fun updateLoginLayouts(infoLayout: View, signLayout: View, logoutLayout: View, task: Task<Void>) {
            infoLayout.visibility = View.GONE
            signLayout.visibility = View.VISIBLE
            logoutLayout.visibility = View.GONE
        }

        /**
         * The sign-in intent is launched only after the preceding sign-out completes, successful
         * or not, so the flow starts with no cached account.
         */
        fun signIn(activity: Activity, resultLauncher: ActivityResultLauncher<Intent>) {
            val signInOptions = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestScopes(Scope(DriveScopes.DRIVE_FILE), Scope(DriveScopes.DRIVE_APPDATA))
                .requestIdToken(activity.resources.getString(R.string.google_account_web_client_id))
                .requestEmail()
                .build()

            val client: GoogleSignInClient = GoogleSignIn.getClient(activity, signInOptions)

            client.signOut()
                .addOnCompleteListener(activity) { task -> onSignOutComplete(resultLauncher, activity, task) }

        }

        private fun onSignOutComplete(resultLauncher: ActivityResultLauncher<Intent>, activity: Activity, task: Task<Void>) {
            launchSignInIntent(resultLauncher, activity)
        }


        /**
         * The chosen account comes back in the result callback that the caller registered with
         * resultLauncher; this helper does not read it. The options request the e-mail, an id
         * token for the web client id, and both Drive scopes.
         */
        fun launchSignInIntent(resultLauncher: ActivityResultLauncher<Intent>, activity: Activity) {
            Log.i(tag, "launchSignInIntent: ")
            val signInOptions = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestScopes(Scope(DriveScopes.DRIVE_FILE), Scope(DriveScopes.DRIVE_APPDATA))
                .requestEmail()
                .requestIdToken(activity.resources.getString(R.string.google_account_web_client_id))
                .build()

            val client: GoogleSignInClient = GoogleSignIn.getClient(activity, signInOptions)

            val signInIntent: Intent = client.signInIntent

            resultLauncher.launch(signInIntent)
        }
    }
}

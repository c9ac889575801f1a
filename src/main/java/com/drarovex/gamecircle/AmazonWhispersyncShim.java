/*
 * Connects native code to the Whispersync client returned by AmazonGamesClient. It registers a
 * listener whose five events each call a matching no-argument native method. It also gives direct
 * access to the game data map and to flush and synchronize. Two methods migrate and unpack version
 * 1 data and report the outcome through native callbacks, where a null error string means success.
 * The client is looked up again on each call.
 */
package com.drarovex.gamecircle;

import android.util.Log;

import com.amazon.ags.api.AmazonGamesClient;
import com.amazon.ags.api.whispersync.GameDataMap;
import com.amazon.ags.api.whispersync.WhispersyncClient;
import com.amazon.ags.api.whispersync.WhispersyncEventListener;
import com.amazon.ags.api.whispersync.migration.MigrationCallback;
import com.amazon.ags.api.whispersync.migration.MigrationResultCode;

import java.io.File;
import java.io.IOException;

public class AmazonWhispersyncShim {
  private static final String TAG = "AmazonWhispersyncShim";

	private WhispersyncClient whispersync() { return AmazonGamesClient.getWhispersyncClient(); }

	AmazonWhispersyncShim() {
	}

	/**
	 * Must be called before native code can receive any Whispersync events, since the listener is
	 * only registered here.
	 */
	public void initializeEventListener() {
		WhispersyncEventListener listener = new WhispersyncEventListener() {
			public void onDataUploadedToCloud() {
      	nativeDataUploadedToCloud();
			}

			// This event is forwarded as nativeDataDiskWriteComplete, whose name differs from the
			// SDK event's.
			public void onDiskWriteComplete() {
      	nativeDataDiskWriteComplete();
			}

			public void onFirstSynchronize() {
      	nativeOnFirstSynchronize();
			}

			public void onNewCloudData() {
      	nativeOnNewCloudData();
			}

			public void onThrottled() {
	      nativeOnThrottled();
			}
		};

		whispersync().setWhispersyncEventListener(listener);
	}

  public GameDataMap getGameData() {
  	return whispersync().getGameData();
  }

	public void flush() {
	  whispersync().flush();
	}

	public void synchronize() {
  	whispersync().synchronize();
	}

	public void migrateVersion1GameData(final String userData) {
		MigrationCallback callback = new MigrationCallback() {
  		// The migration result bytes are forwarded even on failure, together with the error
  		// string.
  		public void onComplete(MigrationResultCode resultCode, byte[] userDataBytes) {
        String errStr = null;
        if (resultCode != MigrationResultCode.SUCCESS) {
          Log.d(TAG, "OOPS, migrateVersion1GameData(" + userData + ") : " + resultCode);
          // The error string is the result code's text; it stays null only on SUCCESS.
          errStr = "" + resultCode;
        }
        nativeMigratedVersion1GameData(userDataBytes, userData, errStr);
  		}
  	};
  	
  	whispersync().migrateVersion1GameData(callback);
	}

	/**
	 * Runs synchronously and calls native code once after the unpack. Only IOException is caught
	 * and turned into an error string; any other exception propagates and no native callback is
	 * made.
	 */
	public void unpackVersion1MultiFileGameData(byte[] archive, String destinationDirectory, String userDataString) {
		String errStr = null;
    try {
      File destDirectory = new File(destinationDirectory);
      whispersync().unpackVersion1MultiFileGameData(archive, destDirectory);
    }
    catch (IOException e) {
      Log.d(TAG, "OOPS, unpackVersion1MultiFileGameData(<bytes>, " + destinationDirectory + ", " + userDataString + ") : " + e);
      errStr = e.toString();
    }

    nativeUnpackedVersion1GameData(userDataString, errStr);
	}

  private native void nativeDataDiskWriteComplete();
  private native void nativeDataUploadedToCloud();
  private native void nativeMigratedVersion1GameData(byte[] userDataBytes, String userData, String errStr);
  private native void nativeUnpackedVersion1GameData(String userData, String errStr);
  private native void nativeOnNewCloudData();
  private native void nativeOnFirstSynchronize();
  private native void nativeOnThrottled();
}

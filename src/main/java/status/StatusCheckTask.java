package status;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;

/**
 * Checks in the background whether the device has a connected network, and hands the answer to
 * the callback on the main thread.
 */
public class StatusCheckTask extends AsyncTask<Context, Void, Boolean> {

	public interface Callback {
		void onResult(Boolean result);
	}

	Callback callback;

	public StatusCheckTask(Callback callback) {
		this.callback = callback;
	}

	@Override
	protected Boolean doInBackground(Context... contexts) {
		ConnectivityManager connectivityManager = (ConnectivityManager) contexts[0].getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = connectivityManager.getActiveNetworkInfo();
		return network != null && network.isConnected();
	}

	@Override
	protected void onPostExecute(Boolean result) {
		callback.onResult(result);
	}
}

/*
 * Links this app to connected wearable nodes through a GoogleApiClient with the Wearable API. Byte
 * arrays go out as data items under "/phone", and incoming "/wear" data items are unwrapped and
 * passed to the DataCallback. Callers set the listeners and call connect. onConnected then
 * registers this object with the Data, Message and Node APIs and starts one UserInfoTable per
 * connection. The ConnectionStateListener gets state 1 on connect, 2 when a peer connects and 3 on
 * loss, and a suspended connection is torn down, rebuilt and reconnected.
 */
package com.huawei.HuaweiBTManagerPlugin;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.data.FreezableUtils;
import com.google.android.gms.wearable.DataApi;
import com.google.android.gms.wearable.DataEvent;
import com.google.android.gms.wearable.DataEventBuffer;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.DataMapItem;
import com.google.android.gms.wearable.MessageApi;
import com.google.android.gms.wearable.MessageEvent;
import com.google.android.gms.wearable.Node;
import com.google.android.gms.wearable.NodeApi;
import com.google.android.gms.wearable.PutDataMapRequest;
import com.google.android.gms.wearable.PutDataRequest;
import com.google.android.gms.wearable.Wearable;
import com.google.android.gms.wearable.WearableListenerService;
import com.huawei.common.log.Logger;
import com.huawei.datadevicedata.callback.DataCallback;

import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;

public class TeleportClient extends WearableListenerService implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, DataApi.DataListener, MessageApi.MessageListener, NodeApi.NodeListener
{
	/**
	 * reconnect replaces this with a fresh, unconnected client, and disconnect sets it to null, so
	 * every use must handle both cases.
	 */
	private GoogleApiClient googleApiClient;
	/**
	 * onConnected creates and starts this only while it is null; handleConnectionLost clears it so
	 * the next connection starts a new one.
	 */
	UserInfoTable syncThread = null;
	boolean connecting = true;
	public static String statusText = "";
	private Context context;
	/**
	 * onDataChanged calls this directly for each "/wear" payload, so it must be set before data
	 * can arrive.
	 */
	private DataCallback dataListener;
	ConnectionStateListener connectionListener;
	/**
	 * Receives watch message paths; when it is null, incoming messages are dropped.
	 */
	private UserInfoDb messageListener;

	/**
	 * Builds the client without connecting it; connect must be called next. The context is kept so
	 * reconnect can build a replacement.
	 */
	public TeleportClient(Context context)
	{
		googleApiClient = new GoogleApiClient.Builder(context)
			.addApi(Wearable.API)
			.addConnectionCallbacks(this)
			.addOnConnectionFailedListener(this)
			.build(); 
		this.context = context;
	}

	/**
	 * Connects asynchronously; success arrives in onConnected and failure in onConnectionFailed.
	 * State 1 is sent only when a listener is set. After disconnect the client is null, so
	 * reconnect must run before this.
	 */
	public void connect()
	{
		googleApiClient.connect();
		Logger.debug("TeleportClient", "connect");

		if (connectionListener != null) {
			connectionListener.onStateChanged(1);
			connecting = true;
		}
	}

	@Override
	public void onConnected(Bundle connectionHint)
	{
		Logger.error("TeleportClient", "onConnected");

		Wearable.DataApi.addListener(googleApiClient, this)
			.setResultCallback(new ResultCallback<Status>() {
					@Override
					public void onResult(Status result) {
						if (!result.getStatus().isSuccess()) {
							Logger.info("TeleportClient", "---------DataApi--------------onConnectionFailed: " + result.getStatusCode());
						}
					}
				});	

		Wearable.MessageApi.addListener(googleApiClient, this)
			.setResultCallback(new ResultCallback<Status>() {
					@Override
					public void onResult(Status result) {
						if (!result.getStatus().isSuccess()) {
							Logger.info("TeleportClient", "---------MessageApi-------------onConnectionFailed: " + result.getStatusCode());
						}
					}
				});

		Wearable.NodeApi.addListener(googleApiClient, this)
			.setResultCallback(new ResultCallback<Status>() {
					@Override
					public void onResult(Status result) {
						if (!result.getStatus().isSuccess()) {
							Logger.info("TeleportClient", "---------NodeApi-------------onConnectionFailed: " + result.getStatusCode());
						}
					}
				});
  
		// The null check stops repeated onConnected calls from starting a second UserInfoTable
		// before handleConnectionLost clears the field.
		if (syncThread == null) {
			syncThread = new UserInfoTable(this);
			syncThread.start();
		}
	}

	/**
	 * Unregisters the three listeners, disconnects and drops the client, then reports loss. The
	 * loss is reported even when the client was already null.
	 */
	public void disconnect()
	{
		Logger.error("TeleportClient", "disconnect");
		if(googleApiClient != null)
		{
			Wearable.DataApi.removeListener(googleApiClient, this)
				.setResultCallback(new ResultCallback<Status>() {
						@Override
						public void onResult(Status result) {
							if(!result.getStatus().isSuccess())
							{
								Logger.info("TeleportClient", "---------DataApi--------------onConnectionFailed: " + result.getStatusCode());
							} 
						}
					}); 
			Wearable.MessageApi.removeListener(googleApiClient, this)
				.setResultCallback(new ResultCallback<Status>() {
						@Override
						public void onResult(Status result) {
							if(!result.getStatus().isSuccess())
							{
								Logger.info("TeleportClient", "---------MessageApi-------------onConnectionFailed: " + result.getStatusCode());
							} 
						}
					}); 
			Wearable.NodeApi.removeListener(googleApiClient, this)
				.setResultCallback(new ResultCallback<Status>() {
						@Override
						public void onResult(Status result) {
							if(!result.getStatus().isSuccess())
							{
								Logger.info("TeleportClient", "---------NodeApi-------------onConnectionFailed: " + result.getStatusCode());
							} 
						}
					}); 
			googleApiClient.disconnect();
			googleApiClient = null;
		}

		handleConnectionLost();
	}

	/**
	 * Tears down the current client the way disconnect does but reports no loss, then builds a new
	 * unconnected client that the caller must still connect.
	 */
	public void reconnect()
	{
		if(googleApiClient != null)
		{
			Wearable.DataApi.removeListener(googleApiClient, this)
				.setResultCallback(new ResultCallback<Status>() {
						@Override
						public void onResult(Status result) {
							if(!result.getStatus().isSuccess())
							{
								Logger.info("TeleportClient", "---------DataApi--------------onConnectionFailed: " + result.getStatusCode());
							} 
						}
					}); 
			Wearable.MessageApi.removeListener(googleApiClient, this)
				.setResultCallback(new ResultCallback<Status>() {
						@Override
						public void onResult(Status result) {
							if(!result.getStatus().isSuccess())
							{
								Logger.info("TeleportClient", "---------MessageApi-------------onConnectionFailed: " + result.getStatusCode());
							} 
						}
					}); 
			Wearable.NodeApi.removeListener(googleApiClient, this)
				.setResultCallback(new ResultCallback<Status>() {
						@Override
						public void onResult(Status result) {
							if(!result.getStatus().isSuccess())
							{
								Logger.info("TeleportClient", "---------NodeApi-------------onConnectionFailed: " + result.getStatusCode());
							} 
						}
					}); 
			googleApiClient.disconnect();
			googleApiClient = null;
		}
		
		// When no constructor context is kept, the service itself serves as the Context.
		if (context != null) {
			googleApiClient = new GoogleApiClient.Builder(context)
				.addApi(Wearable.API)
				.addConnectionCallbacks(this)
				.addOnConnectionFailedListener(this)
				.build();
		} else {
			Logger.debug("TeleportClient", "mContext = null");
			googleApiClient = new GoogleApiClient.Builder(this)
				.addApi(Wearable.API)
				.addConnectionCallbacks(this)
				.addOnConnectionFailedListener(this)
				.build();
		}
	}

	@Override
	public void onConnectionSuspended(int cause)
	{
		Logger.debug("TeleportClient", "onConnectionSuspended");

		handleConnectionLost();
		reconnect();
		googleApiClient.connect();
	}
  
	/**
	 * Only changed items at path "/wear" that hold a "byte" array reach the DataCallback, as the
	 * array length and the array. Items missing a map or array are skipped, and deletions are only
	 * logged.
	 */
	@Override
	public void onDataChanged(DataEventBuffer dataEvents)
	{
		// freezeIterable copies the events into frozen objects so they can be read independently
		// of the buffer passed in.
		for (DataEvent event : FreezableUtils.freezeIterable(dataEvents)) {
			// DataItem changed
			if (event.getType() == com.google.android.gms.wearable.DataEvent.TYPE_CHANGED) {
				// DataItem updated
				String path = event.getDataItem().getUri().getPath();
				if ("/wear".equals(path)) {
					DataMapItem item = DataMapItem.fromDataItem(event.getDataItem());
					if (item != null) {
						DataMap map = item.getDataMap();
						if (map != null) {
							byte[] data = map.getByteArray("byte");
							if (data != null) {
								dataListener.onDataReceived(data.length, data);
							}
						}
					}
				}
			} else if (event.getType() == com.google.android.gms.wearable.DataEvent.TYPE_DELETED) {
				Logger.debug("DataItem Deleted", event.getDataItem().toString());
			}
		}
	}  

	/**
	 * Every call writes to the one fixed path "/phone", and the path argument becomes the key
	 * inside that map. For example, sendBytes("steps", b) puts b under key "steps" of a "/phone"
	 * data map.
	 */
	public void sendBytes(String path, byte[] data) {
		PutDataMapRequest dataMap = PutDataMapRequest.create("/phone");
		dataMap.getDataMap().putByteArray(path, data);
		sendDataMap(dataMap);		
	}

	/**
	 * When the client is null or not connected, the request is dropped with only a log and nothing
	 * is queued. When connected, the put is asynchronous and only success is logged.
	 */
	public void sendDataMap(PutDataMapRequest dataMap) {
		PutDataRequest request = dataMap.asPutDataRequest();
		Logger.debug("TeleportClient", "Generating DataItem: " + request);
      
		if (googleApiClient == null || !googleApiClient.isConnected()) { 
			Logger.debug("TeleportClient", "mGoogleApiClient.isConnected() = false ");
		} else {
			Logger.debug("TeleportClient", "mGoogleApiClient.isConnected() = true");
			Wearable.DataApi.putDataItem(googleApiClient, request).setResultCallback(new ResultCallback<DataApi.DataItemResult>() {
					@Override
					public void onResult(DataApi.DataItemResult dataItemResult) {
						if(dataItemResult.getStatus().isSuccess())
							Logger.debug("TeleportClient", "dataItemResult:: " + dataItemResult.getDataItem().getUri().toString());
					}
				});
		}   
	}

	public void setDataListener(DataCallback callback){
		dataListener = callback;
	}
  
	public void setConnectionListener(ConnectionStateListener callback){
		connectionListener = callback;
	}

	@Override
	public void onConnectionFailed(ConnectionResult connectionResult)
	{
		Logger.info("TeleportClient", "onConnectionFailed, errCode = " + connectionResult.getErrorCode());
	}

	/**
	 * Blocks the calling thread on await until the node query finishes. Returns an empty set when
	 * there is no client, and nodes sharing a display name collapse into one entry.
	 */
	final Collection<String> getConnectedNodeNames()
	{
		HashSet nodeNames = new HashSet();
		if (googleApiClient == null) {
			return nodeNames;
		}
		NodeApi.GetConnectedNodesResult nodesResult = Wearable.NodeApi.getConnectedNodes(googleApiClient).await();

		for (Iterator iterator = nodesResult.getNodes().iterator(); iterator.hasNext();) {
			Node node = (Node)iterator.next();
			Logger.info("TeleportClient", "已查到手表：" + node.getDisplayName() + " " + node.getId());
			nodeNames.add(node.getDisplayName());
		}
		return nodeNames;
	}

	/**
	 * Shared by disconnect, onConnectionSuspended and onPeerDisconnected. It clears syncThread so
	 * the next onConnected starts a new one, and reports state 3.
	 */
	private void handleConnectionLost()
	{
		Logger.debug("TeleportClient", "connectionLost() called.");
		syncThread = null;

		if (connectionListener != null) {
			connectionListener.onStateChanged(3);
		}
	}

	@Override
	public void onMessageReceived(final MessageEvent event)
	{
		Logger.debug("TeleportClient", "onMessageReceived() A message from watch was received:" + event.getRequestId() + " " + event.getPath());

		if (messageListener != null) {
			String command = event.getPath();
			messageListener.execute(new String[]{command});
		}
	}
  
	public void setMessageListener(UserInfoDb callback){
		messageListener = callback;
	}

	@Override
	public void onPeerConnected(final Node peer) {
		super.onPeerConnected(peer);
		Logger.info("TeleportClient", "手表连接" + peer.getDisplayName() + " " + peer.getId());

		if (connectionListener != null) {
			connectionListener.onStateChanged(2);
		}
	}

	@Override
	public void onPeerDisconnected(final Node peer) {
		// Reports state 3 when any single peer disconnects, without checking whether other peers
		// remain.
		handleConnectionLost();
		Logger.info("TeleportClient", "手表断开" + peer.getDisplayName() + " " + peer.getId());
	}
}

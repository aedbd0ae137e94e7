/*
 * Runs a bound Android service that holds one BLE GATT connection to a bracelet and pushes
 * firmware data from HeartRateDb to it. Outgoing GATT operations are serialized: currentRequest
 * marks the one in flight, and any request made meanwhile waits in requestQueue until
 * processNextRequest takes it, both guarded by a lock on the queue. Each perform method records
 * the request, looks up the service and characteristic, and starts the asynchronous operation; if
 * the operation cannot start, the request's Handler gets code 5 and the queue advances. handleData
 * reads replies by their first byte and drives the transfer, posting packets, progress (message
 * 0x0D) and final status 14 or 15 to the handler field.
 */
package com.huawei.af500.baseband;

import android.annotation.SuppressLint;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattServer;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.huawei.af500.util.AppStorage;
import com.huawei.af500.util.FileUtil;
import com.huawei.common.util.LogUtil;

import java.util.LinkedList;
import java.util.NoSuchElementException;
import java.util.Queue;
import java.util.UUID;

/**
 * Clients reach this instance through the binder returned by onBind, and GATT events are handled
 * by BleGattCallback, which is built with a reference to this service.
 */
public class BleService extends Service {

	/**
	 * Log tag
	 */
	static final String TAG = "BleService";
	/**
	 * Default path built from AppStorage when the class loads; onCreate replaces it with the path
	 * FileUtil gives for the same file name, and being static the value is shared by every
	 * instance.
	 */
	private static String stFilePath = AppStorage.getStorageDir() + "st.s19";
	private final IBinder binder = new BleBinder(this);
	/**
	 * Global Handler for posting messages to clients.
	 */

	Handler handler = null;
	private BluetoothManager bluetoothManager = null;
	private BluetoothAdapter bluetoothAdapter = null;
	/**
	 * Null while no connection exists; sendMessage checks it before queuing a write, and closeGatt
	 * resets it.
	 */
	BluetoothGatt bluetoothGatt = null;
	private BluetoothGattServer gattServer = null;
	private BluetoothDevice bluetoothDevice = null;
	private String deviceAddress;

	/**
	 * Last value read from HeartRateDb.getCurrentPackage after a data ack, used as the numerator
	 * of the progress percentage.
	 */
	private int currentPackageIndex = 0;
	/**
	 * Counts ENTER_BOOTLOAD commands resent after negative CMD_ACK replies.
	 */
	private int retryCount = 0;

	com.fenda.hwbracelet.connection.GattClient gattClient = new com.fenda.hwbracelet.connection.GattClient();

	/**
	 * Characteristic whose notification is being enabled, kept after performNotificationRequest
	 * returns.
	 */
	BluetoothGattCharacteristic pendingCharacteristic = null;

	/**
	 * Requests waiting while currentRequest is in flight; this object is also the lock for all
	 * queue state.
	 */
	Queue<com.fenda.hwbracelet.connection.GattRequest> requestQueue = new LinkedList<com.fenda.hwbracelet.connection.GattRequest>();
	/**
	 * Non-null means an operation has been started and not yet marked done;
	 * queueWriteCharacteristic checks it to choose between starting now and queuing.
	 */
	com.fenda.hwbracelet.connection.GattRequest currentRequest = null;
	/**
	 * Static, so ids increase across all instances; sendMessage post-increments it, so the first
	 * message gets id 0.
	 */
	private static int requestId = 0;
	/**
	 * Divisor for progress percentages; zero means the total is unknown and no progress is posted.
	 */
	private int packageCount = 0;

	@SuppressLint("NewApi")
	private BluetoothGattCallback gattCallback = new BleGattCallback(this);

	@Override
	public IBinder onBind(Intent intent) {

		return binder;
	}

	@Override
	@SuppressLint("NewApi")
	public void onCreate() {
		super.onCreate();
		LogUtil.debug(TAG, new String[] { "onCreate" });
		initialize();

		stFilePath = FileUtil.getFilePath(this, "st.s19");
	}

	/**
	 * Caches the BluetoothManager across calls but fetches the adapter on every call; returns
	 * false when either is unavailable.
	 */
	@SuppressLint("NewApi")
	public boolean initialize() {
		// Get a reference to BluetoothAdapter through BluetoothManager.
		if (bluetoothManager == null) {
			bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
			if (bluetoothManager == null) {
				LogUtil.info(TAG, new String[] {
						"Unalbe to initialize BluetoothManager.",
								});
				return false;
			}
		}

		bluetoothAdapter = bluetoothManager.getAdapter();
		if (bluetoothAdapter == null) {
			LogUtil.info(TAG, new String[] {
					"Unable to obtain a BluetoothAdapter.",
							});
			return false;
		}

		return true;
	}

	/**
	 * Asks the open connection to disconnect without releasing it, which closeGatt does; clearing
	 * handler makes every later sendStMessage and sendStProgress a no-op.
	 */
	@SuppressLint("NewApi")
	public void disconnect() {
		if (bluetoothGatt != null) {
			bluetoothGatt.disconnect();
		}
		handler = null;
	}

	/**
	 * Close GATT client.
	 */
	final void closeGatt() {
		// Only when a connection exists is it closed and both it and the saved address cleared, so
		// a second call does nothing.
		if (bluetoothGatt != null) {
			bluetoothGatt.close();
			bluetoothGatt = null;
			deviceAddress = null;
		}
	}

	/**
	 * Resets currentRequest as well as the waiting list, so the next write starts immediately
	 * instead of being queued.
	 */
	public void clearRequestQueue() {
		synchronized (requestQueue) {
			currentRequest = null;
			if (requestQueue != null) {
				requestQueue.clear();
			}
		}
	}

	/**
	 * Writes the message bytes to COMMAND_WRITE of the bracelet service through the queue with no
	 * handler, so a failed start is reported to no one; true means queued or started, not
	 * delivered.
	 */
	public boolean sendMessage(com.fenda.hwbracelet.protocol.BraceletMessage message) {
		boolean returnStatus = false;
		if (bluetoothGatt != null) {
			LogUtil.debug(TAG, new String[] { "send message: " + message.toString() });
			// no resp
			this.queueWriteCharacteristic(requestId++,
					com.fenda.hwbracelet.ble.gatt.ServiceUuids.BRACELET_SERVICE,
					com.fenda.hwbracelet.ble.gatt.CharacteristicUuids.COMMAND_WRITE, message.getBytes(), null);
			returnStatus = true;
		} else {
			LogUtil.info(TAG, new String[] {
					"send message to bracelet failed with null gatt client",
							});
		}
		return returnStatus;
	}

	/**
	 * The idle check and the start both happen under the queue lock, so two callers cannot both
	 * see an idle link and start writes together; with one write in flight, two more calls leave
	 * the queue at size 2.
	 */
	public void queueWriteCharacteristic(int clientRequestId, UUID serviceUUID,
			UUID characteristicUUID, final byte[] value, Handler handler) {
		synchronized (requestQueue) {
			if (currentRequest == null) {
				LogUtil.info(TAG, new String[] { "the queue size is 0 " });
				performWriteCharacteristic(clientRequestId, serviceUUID,
						characteristicUUID, value, handler);
			} else {
				requestQueue.add(new com.fenda.hwbracelet.connection.GattRequest(
						com.fenda.hwbracelet.connection.RequestType.WRITE_CHARACTERISTIC,
						clientRequestId, serviceUUID, characteristicUUID,
						null, value, handler));
				LogUtil.info(TAG, new String[] { "the queue size is ： " + requestQueue.size() });
			}

		}
	}

	/**
	 * Posts a bare message code; a null handler is ignored.
	 */
	final void notifyHandler(Handler handler, int message) {
		if (handler != null) {
			Message.obtain(handler, message).sendToTarget();
		}
	}

	/**
	 * The request id travels in the bundle under CLIENTREQUESTID; the perform methods send code 5
	 * through here when an operation fails to start.
	 */
	final void notifyHandlerWithClientId(Handler handler, int clientRequestId,
			int message) {
		if (handler != null) {
			Bundle b = new Bundle();
			Message m = Message.obtain(handler, message);
			b.putInt("CLIENTREQUESTID", clientRequestId);
			m.setData(b);
			m.sendToTarget();
		}
	}

	/**
	 * Status codes 14 and 15 go to the handler field, which disconnect clears; with no handler the
	 * status is dropped.
	 */
	private void sendStMessage(int stMessage) {
		LogUtil.info(TAG, new String[] { "Send Handler st message: ?" });
		if (handler != null) {
			LogUtil.info(TAG, new String[] { "Send Handler st message: " + stMessage });
			Message msg = Message.obtain(handler, stMessage);
			msg.sendToTarget();
		}
	}

	/**
	 * Progress is posted as message 0x0D with the percentage under ST_PROGRESS.
	 */
	private void sendStProgress(int stProgress) {
		LogUtil.info(TAG, new String[] { "Send Handler st progress: ?" });
		if (handler != null) {
			LogUtil.info(TAG, new String[] { "Send Handler st progress: " + stProgress });
			Message msg = Message.obtain(handler, 0x0D);
			Bundle bundle = new Bundle();
			bundle.putInt("ST_PROGRESS", stProgress);
			msg.setData(bundle);
			msg.sendToTarget();
		}
	}

	/**
	 * Only the removal happens under the lock; the chosen operation starts outside it. An empty
	 * queue clears currentRequest, marking the link idle, and perform methods call back in here
	 * when a start fails, so each failed request is reported and skipped.
	 */
	final void processNextRequest() {
		LogUtil.info(TAG, new String[] { "processNextRequest..." });
		com.fenda.hwbracelet.connection.GattRequest request = null;
		synchronized (requestQueue) {
			if (requestQueue.isEmpty()) {
				LogUtil.info(TAG, new String[] { "requestQueue.isEmpty()" });
				currentRequest = null;
				return;
			}

			try {
				LogUtil.info(TAG, new String[] { "requestQueue != empty" });
				request = requestQueue.remove();
			} catch (NoSuchElementException e) {
				LogUtil.infoFlagged(true, TAG, new String[] { "no suchelementException：" + e.getMessage() });
				return;
			}
		}

		// Each case calls the matching perform method, which replaces currentRequest; an unmatched
		// type starts nothing.
		switch (request.type) {
		case CHARACTERISTIC_NOTIFICATION:
			performNotificationRequest(request.clientRequestId, request.serviceUuid,
					request.characteristicUuid, request.handler);
			break;
		case READ_CHARACTERISTIC:
			performReadCharacteristic(request.clientRequestId, request.serviceUuid,
					request.characteristicUuid, request.handler);
			break;
		case READ_DESCRIPTOR:
			performReadDescriptor(request.clientRequestId, request.serviceUuid,
					request.characteristicUuid, request.descriptorUuid,
					request.handler);
			break;
		case WRITE_CHARACTERISTIC:
			performWriteCharacteristic(request.clientRequestId, request.serviceUuid,
					request.characteristicUuid, request.value,
					request.handler);
			break;
		default:
			break;
		}
	}

	/*
	 * Begin enabling notification of a gatt characteristic.
	 */
	@SuppressLint("NewApi")
	private void performNotificationRequest(int clientRequestId,
			UUID serviceUUID, UUID characteristicUUID, Handler handler) {
		// A missing service or characteristic disconnects instead of reporting code 5.
		LogUtil.info(TAG, new String[] { "performNotificationRequest..." });
		currentRequest = new com.fenda.hwbracelet.connection.GattRequest(
				com.fenda.hwbracelet.connection.RequestType.CHARACTERISTIC_NOTIFICATION,
				clientRequestId, serviceUUID, characteristicUUID, null, null,
				handler);

		BluetoothGattService gattService = bluetoothGatt
				.getService(serviceUUID);

		if (gattService == null) {
			LogUtil.info(TAG, new String[] {
					"gattService not found.",
							});
			disconnect();
			return;
		}

		pendingCharacteristic = gattService
				.getCharacteristic(characteristicUUID);
		if (pendingCharacteristic == null) {
			LogUtil.info(TAG, new String[] {
					"pendingCharacteristic not found.",
							});
			disconnect();
			return;
		}

		// The handler is registered with gattClient for this service and characteristic before the
		// descriptor write starts, so notifications arriving right after enabling already have a
		// receiver.
		gattClient.registerNotificationHandler(pendingCharacteristic.getService().getUuid(),
				pendingCharacteristic.getUuid(),
				currentRequest.handler);
		LogUtil.info(TAG, new String[] { "mGattClient enable" });
		// The request's handler is told even when enableNotification has disconnected, because
		// this uses the parameter, not the handler field.
		if (!enableNotification(pendingCharacteristic)) {
			LogUtil.info(TAG, new String[] { "mGattClient.enable fail." });
			notifyHandlerWithClientId(handler, currentRequest.clientRequestId, 5);
			processNextRequest();
		}

	}

	/*
	 * Begin read gatt characteristic.
	 */
	@SuppressLint("NewApi")
	private void performReadCharacteristic(int clientRequestId,
			UUID serviceUUID, UUID characteristicUUID, Handler handler) {
		// Code 5 is sent only when both service and characteristic exist and the read cannot
		// start; the value itself arrives asynchronously.
		currentRequest = new com.fenda.hwbracelet.connection.GattRequest(
				com.fenda.hwbracelet.connection.RequestType.READ_CHARACTERISTIC,
				clientRequestId, serviceUUID, characteristicUUID, null, null,
				handler);

		BluetoothGattService gattService = bluetoothGatt
				.getService(serviceUUID);

		if (gattService != null) {
			BluetoothGattCharacteristic gattCharacteristic = gattService
					.getCharacteristic(characteristicUUID);
			if (gattCharacteristic != null) {
				if (!bluetoothGatt.readCharacteristic(gattCharacteristic)) {
					notifyHandlerWithClientId(handler, currentRequest.clientRequestId, 5);
					processNextRequest();
				}
			}
		}
	}

	/*
	 * Read gatt descriptor.
	 */
	@SuppressLint("NewApi")
	private void performReadDescriptor(int clientRequestId, UUID serviceUUID,
			UUID characteristicUUID, UUID descriptorUUID, Handler handler) {
		// Same pattern one level deeper: service, characteristic and descriptor must all be found
		// before readDescriptor is tried.
		currentRequest = new com.fenda.hwbracelet.connection.GattRequest(
				com.fenda.hwbracelet.connection.RequestType.READ_DESCRIPTOR,
				clientRequestId, serviceUUID, characteristicUUID,
				descriptorUUID, null, handler);
		BluetoothGattService gattService = bluetoothGatt
				.getService(serviceUUID);

		if (gattService != null) {
			BluetoothGattCharacteristic gattCharacteristic = gattService
					.getCharacteristic(characteristicUUID);
			if (gattCharacteristic != null) {
				BluetoothGattDescriptor gattDescriptor = gattCharacteristic
						.getDescriptor(descriptorUUID);
				if (gattDescriptor != null) {
					if (!bluetoothGatt.readDescriptor(gattDescriptor)) {
						notifyHandlerWithClientId(handler, currentRequest.clientRequestId, 5);
						processNextRequest();
					}
				}
			}
		}
	}

	/**
	 * 
	 * Gatt client writeCharacteristic.
	 * 
	 */
	@SuppressLint("NewApi")
	private void performWriteCharacteristic(int clientRequestId,
			UUID serviceUUID, UUID characteristicUUID, byte[] value,
			Handler handler) {
		BluetoothGattService gattService = bluetoothGatt
				.getService(serviceUUID);
		// currentRequest is set before the lookups are checked; a missing service or
		// characteristic disconnects without notifying the handler.
		currentRequest = new com.fenda.hwbracelet.connection.GattRequest(
				com.fenda.hwbracelet.connection.RequestType.WRITE_CHARACTERISTIC,
				clientRequestId, serviceUUID, characteristicUUID, null, value,
				handler);

		if (gattService == null) {
			LogUtil.info(TAG, new String[] { "gattService == null." });

			disconnect();
			return;
		}

		BluetoothGattCharacteristic gattCharacteristic = gattService
				.getCharacteristic(characteristicUUID);
		if (gattCharacteristic == null) {
			LogUtil.info(TAG, new String[] { "gattCharacteristic == null." });
			disconnect();
			return;
		}

		LogUtil.debug(TAG, new String[] { "mGattClient.writeCharacteristic?" });
		// The value is stored on the characteristic object and then the write is started with it;
		// completion arrives asynchronously.
		gattCharacteristic.setValue(value);
		if (!bluetoothGatt.writeCharacteristic(gattCharacteristic)) {
			LogUtil.info(TAG, new String[] { "mGattClient.writeCharacteristic fail" });
			notifyHandlerWithClientId(handler, currentRequest.clientRequestId, 5);
			processNextRequest();
		}
	}

	/**
	 * Enables notification of a particular characteristic.
	 */
	@SuppressLint("NewApi")
	private boolean enableNotification(
			BluetoothGattCharacteristic gattCharacteristic) {
		// Enabling needs both the local setCharacteristicNotification and a write of
		// ENABLE_NOTIFICATION_VALUE to the client configuration descriptor; the return value says
		// only whether that write started, and either earlier failure also disconnects.
		boolean returnStatus = false;
		if (bluetoothGatt == null) {
			throw new NullPointerException("GATT client not started.");
		}

		if (!bluetoothGatt.setCharacteristicNotification(gattCharacteristic,
				true)) {
			LogUtil.info(TAG, new String[] { "setCharacteristic fail" });

			disconnect();
			return false;
		}

		BluetoothGattDescriptor clientConfig = gattCharacteristic
				.getDescriptor(com.fenda.hwbracelet.ble.gatt.DescriptorUuids.CLIENT_CHARACTERISTIC_CONFIG);
		if (clientConfig == null) {
			LogUtil.info(TAG, new String[] { "clientConfig == null" });

			disconnect();
			return false;
		}

		clientConfig
				.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
		returnStatus = bluetoothGatt.writeDescriptor(clientConfig);
		return returnStatus;
	}

	private void handleData(byte[] data) {
		// The first byte selects the command and the second carries its status or count; null or
		// empty input is ignored.
		if ((data == null) || (data.length <= 0)) {
			LogUtil.info(TAG, new String[] { "data == null" });

			return;
		}
		LogUtil.info(TAG, new String[] { "handleData: " + data[0] });
		switch (com.fenda.hwbracelet.protocol.CommandType.fromByte(data[0])) {
		case CMD_ACK:
			LogUtil.debug(TAG, new String[] { "CMD_ACK" });
			// Status 0x01 starts the transfer: each of packet slots 0 to 7 present in HeartRateDb
			// is sent in order and progress 0 posted. Otherwise ENTER_BOOTLOAD is resent while
			// retryCount is below 4, so failures one to four resend and the fifth posts 14.
			if (data[1] == 0x01) {
				for (int rateIndex = 0; rateIndex <= 7; rateIndex++) {
					if (HeartRateDb.getInstance().getPacket(rateIndex) != null) {
						sendMessage(HeartRateDb.getInstance().getPacket(rateIndex));
					}
				}

				sendStProgress(0);
			} else {
				if (retryCount < 4) {
					retryCount++;
					sendMessage(new com.fenda.hwbracelet.protocol.BraceletMessage(
							com.fenda.hwbracelet.protocol.CommandType.ENTER_BOOTLOAD));
				} else {
					sendStMessage(14);
				}
			}

			break;
		case ST_DATA_ACK:
			LogUtil.debug(TAG, new String[] { "ST_DATA_ACK: " + data[1] });
			// Status 0x07 acknowledges the current package: the database advances, then either the
			// finish message is sent when getCurrentPackage returns -100, or the new package's
			// slots 0 to 7 are sent.
			if (data[1] == 0x07) {
				HeartRateDb.getInstance().nextPackage();
				currentPackageIndex = HeartRateDb.getInstance().getCurrentPackage();

				if (currentPackageIndex == -100) {
					sendMessage(HeartRateDb.getInstance().getFinishMessage());
					LogUtil.info(TAG, new String[] { "send the ST file done" });

					return;
				} else {
					LogUtil.info(TAG, new String[] { "hex: send the curpackage"
							+ currentPackageIndex });
					for (int packageIndex = 0; packageIndex <= 7; packageIndex++) {
						if (HeartRateDb.getInstance().getPacket(packageIndex) != null) {
							sendMessage(HeartRateDb.getInstance().getPacket(
									packageIndex));
						}
					}
				}

				// The total package count may be unknown; avoid dividing by zero.
				if (packageCount > 0) {
					// Integer division truncates: package 5 of 12 gives 500 / 12 = 41 percent.
					sendStProgress(currentPackageIndex * 100 / packageCount);
				}
			}
			break;
		case RETRY_TX_REQ:
			LogUtil.debug(TAG, new String[] { "RETRY_TX_REQ: " + data[1] });
			// Counts above 3 abort with status 14, otherwise the packets are resent; both paths
			// clear the queue first, so the resend does not wait behind earlier writes.
			if (data[1] > 3) {
				clearRequestQueue();
				sendStMessage(14);
			} else {
				clearRequestQueue();
				for (int retryRate = 0; retryRate <= 7; retryRate++) {
					if (HeartRateDb.getInstance().getPacket(retryRate) != null) {
						sendMessage(HeartRateDb.getInstance().getPacket(retryRate));
					}
				}
			}

			break;
		case RETRY_FIN_SUCCESS:
			LogUtil.info(TAG, new String[] { "RETRY_FIN_SUCCESS_RESULT: " + data[1] });
			// Only 0x01 counts as success; every other byte reports failure.
			if (data[1] == 0x01) {
				LogUtil.info(TAG, new String[] { "ST upgrate done" });

				sendStMessage(15); // success
			} else {
				LogUtil.info(TAG, new String[] { "ST upgrate fail" });

				sendStMessage(14); // 升级失败
			}
			break;
		default:
			break;
		}

	}

}

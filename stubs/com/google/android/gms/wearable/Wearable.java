/*
 * Stand-in for Google Play services (play-services-base / -wearable, not served): there are no
 * Play services and no watch here. A client connects at once (on the main looper); the wearable
 * data layer has no peers, so nothing arrives and data sent stays with the phone.
 */
package com.google.android.gms.wearable;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

import java.util.Collections;
import java.util.List;

/**
 * Answers every Wearable call at once, from whether the client is connected; unlike Play services,
 * the listeners passed in are never kept or called, putDataItem sends the request nowhere and only
 * hands it back, and getConnectedNodes always finds no nodes.
 */
public final class Wearable {

    public static final Api API = new Api("Wearable.API");

    private static Status answer(GoogleApiClient client) {
        return client != null && client.isConnected() ? Status.SUCCESS : new Status(17);
    }

    public static final DataApi DataApi = new DataApi() {
        @Override
        public PendingResult<Status> addListener(GoogleApiClient client, DataListener listener) {
            return new PendingResult<Status>(answer(client));
        }

        @Override
        public PendingResult<Status> removeListener(GoogleApiClient client, DataListener listener) {
            return new PendingResult<Status>(answer(client));
        }

        @Override
        public PendingResult<DataItemResult> putDataItem(final GoogleApiClient client,
                final PutDataRequest request) {
            return new PendingResult<DataItemResult>(new DataItemResult() {
                @Override
                public DataItem getDataItem() {
                    return request;
                }

                @Override
                public Status getStatus() {
                    return answer(client);
                }
            });
        }
    };

    public static final MessageApi MessageApi = new MessageApi() {
        @Override
        public PendingResult<Status> addListener(GoogleApiClient client, MessageListener listener) {
            return new PendingResult<Status>(answer(client));
        }

        @Override
        public PendingResult<Status> removeListener(GoogleApiClient client, MessageListener listener) {
            return new PendingResult<Status>(answer(client));
        }
    };

    public static final NodeApi NodeApi = new NodeApi() {
        @Override
        public PendingResult<Status> addListener(GoogleApiClient client, NodeListener listener) {
            return new PendingResult<Status>(answer(client));
        }

        @Override
        public PendingResult<Status> removeListener(GoogleApiClient client, NodeListener listener) {
            return new PendingResult<Status>(answer(client));
        }

        @Override
        public PendingResult<GetConnectedNodesResult> getConnectedNodes(final GoogleApiClient client) {
            return new PendingResult<GetConnectedNodesResult>(new GetConnectedNodesResult() {
                @Override
                public List<Node> getNodes() {
                    return Collections.<Node>emptyList();
                }

                @Override
                public Status getStatus() {
                    return answer(client);
                }
            });
        }
    };

    private Wearable() {
    }
}

/*
 * Builds a Volley GET request for one platform's train arrival timing by appending the platform to
 * a fixed URL. It routes either the raw response text or the Volley error to a single
 * ResponseHandler. Caching is turned off for this request. Headers come unchanged from the parent,
 * because the doAddHeader override only delegates to super.
 */
package com.evtaren.app.sgtrain.old.json;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.Map;

public class LoadTrainArrivalTimingRequest extends SimpleGetRequest {
   public static final String TAG = LoadTrainArrivalTimingRequest.class.getSimpleName();

   public interface ResponseHandler {
      void handleResult(String response);
      void handleErrorResponse(VolleyError error);
   }

   public static final String URL_PREFIX = "https://transit-api.example/smrt/api/train_arrival_time/?platform=";

   public LoadTrainArrivalTimingRequest(String platform, ResponseHandler responseHandler) {
      super(URL_PREFIX + platform, createResultListener(responseHandler), createMyReqErrorListener(responseHandler), false);
   }

   public static Response.ErrorListener createMyReqErrorListener(final ResponseHandler responseHandler) {
      return responseHandler::handleErrorResponse;
   }

   public static Response.Listener<String> createResultListener(final ResponseHandler responseHandler) {
      return responseHandler::handleResult;
   }

   @Override
   public void doAddHeader(Map<String, String> headers) {
      super.doAddHeader(headers);
   }
}

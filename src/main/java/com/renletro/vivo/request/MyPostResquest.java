package com.renletro.vivo.request;

import java.util.Map;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

/**
 * StringRequest that sends params as a form body. The reply is decoded as StringRequest does
 * (Content-Type charset, else ISO-8859-1); callers re-decode it as UTF-8.
 */
public class MyPostResquest extends StringRequest {
	private Map<String, String> params;

	public MyPostResquest(int method, String url, Response.Listener<String> listener,
			Response.ErrorListener errorListener, Map<String, String> params) {
		super(method, url, listener, errorListener);
		this.params = params;
	}

	@Override
	protected Map<String, String> getParams() throws AuthFailureError {
		return params;
	}
}

package com.cmic.sso.sdk.b.a;

import com.cmic.sso.sdk.utils.a_2;
import com.cmic.sso.sdk.utils.h;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import obfuse.NPStringFog;

import org.json.JSONException;
import org.json.JSONObject;

public class c extends f {

	private a a;

	private String c;

	private String b;

	@Override
	public JSONObject a() {
		JSONObject json = new JSONObject();
		try {
			json.put(NPStringFog.decode(""), c);
			json.put(NPStringFog.decode(""), a_2.a(b, a.toString()));
			com.cmic.sso.sdk.utils.f.a(NPStringFog.decode(""), a.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	public void a(a value) {
		this.a = value;
	}

	public void a(String value) {
		this.b = value;
	}

	public a b() {
		return a;
	}

	public void b(String value) {
		this.c = value;
	}

	public static class a {

		private String a = NPStringFog.decode(""), b = NPStringFog.decode(""), c = NPStringFog.decode(""),
				d = NPStringFog.decode(""), e = NPStringFog.decode(""), f = NPStringFog.decode(""),
				g = NPStringFog.decode(""), h_2 = NPStringFog.decode(""), i = NPStringFog.decode(""),
				j = NPStringFog.decode(""), k = NPStringFog.decode(""), l = NPStringFog.decode(""),
				m = NPStringFog.decode(""), n = NPStringFog.decode(""), o = NPStringFog.decode(""),
				p = NPStringFog.decode(""), q = NPStringFog.decode(""), r = NPStringFog.decode(""),
				s = NPStringFog.decode(""), t = NPStringFog.decode(""), u = NPStringFog.decode(""),
				v = NPStringFog.decode(""), w = NPStringFog.decode(""), x = NPStringFog.decode(""),
				y = NPStringFog.decode(""), z = NPStringFog.decode(""), A = NPStringFog.decode(""),
				B = NPStringFog.decode(""), C = NPStringFog.decode(""), D;

		private String x(String value) {
			return (value == null ? NPStringFog.decode("") : value);
		}

		public void a(String value) {
			this.B = value;
		}

		public void b(String value) {
			this.C = value;
		}

		public void c(String value) {
			this.x = x(value);
		}

		public void d(String value) {
			this.y = x(value);
		}

		public void e(String value) {
			this.a = x(value);
		}

		public void f(String value) {
			this.b = x(value);
		}

		public void g(String value) {
			this.c = x(value);
		}

		public void h(String value) {
			this.d = x(value);
		}

		public void i(String value) {
			this.e = x(value);
		}

		public void j(String value) {
			this.f = x(value);
		}

		public void k(String value) {
			this.g = x(value);
		}

		public void l(String value) {
			this.h_2 = x(value);
		}

		public void m(String value) {
			this.i = x(value);
		}

		public void n(String value) {
			value = x(value);
			try {
				this.j = URLEncoder.encode(value, NPStringFog.decode(""));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
				this.j = value;
			}
		}

		public void o(String value) {
			value = x(value);
			try {
				this.k = URLEncoder.encode(value, NPStringFog.decode(""));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
				this.k = value;
			}
		}

		public void p(String value) {
			this.l = x(value);
		}

		public void q(String value) {
			this.m = x(value);
		}

		public void r(String value) {
			this.o = x(value);
		}

		public void s(String value) {
			this.p = x(value);
		}

		public void t(String value) {
			this.z = x(value);
		}

		public void u(String value) {
			this.A = x(value);
		}

		public void v(String value) {
			this.D = x(value);
		}

		@Override
		public String toString() {
			return a + NPStringFog.decode("") + b + NPStringFog.decode("") + c
					+ NPStringFog.decode("") + d + NPStringFog.decode("") + e
					+ NPStringFog.decode("") + f + NPStringFog.decode("") + g
					+ NPStringFog.decode("") + h_2 + NPStringFog.decode("") + i
					+ NPStringFog.decode("") + j + NPStringFog.decode("") + k
					+ NPStringFog.decode("") + l + NPStringFog.decode("") + m
					+ NPStringFog.decode("") + NPStringFog.decode("") + NPStringFog.decode("") + n
					+ NPStringFog.decode("") + o + NPStringFog.decode("") + p
					+ NPStringFog.decode("") + q + NPStringFog.decode("") + r + NPStringFog.decode("")
					+ s + NPStringFog.decode("") + t + NPStringFog.decode("") + u
					+ NPStringFog.decode("") + v + NPStringFog.decode("") + w + NPStringFog.decode("")
					+ x + NPStringFog.decode("") + y + NPStringFog.decode("") + z
					+ NPStringFog.decode("") + A + NPStringFog.decode("") + D + NPStringFog.decode("") + B
					+ NPStringFog.decode("") + C;
		}

		public String w(String value) {

			String unionHash = b + c + d + e + f + g + h_2 + i + j + k + l + m + o + p + value
					+ q + r + s + t + u + v + w + x + y + z + A + B + C;
			return h.a(unionHash);

		}

	}
}

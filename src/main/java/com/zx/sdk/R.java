package com.zx.sdk;

public final class R {

	private R() {
	}

	public static final class xml {
		private xml() {
		}

		public static final int gdt_file_path = 0x7f080001;
	}
}

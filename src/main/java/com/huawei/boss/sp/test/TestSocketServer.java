package com.huawei.boss.sp.test;

/**
 * Starts the socket stake Server: TestSocketServer [port] [HTTP|SOCKET]. Server answers each
 * connection with the next file named in ./list.
 */
public class TestSocketServer {

	static int port = 8888;

	static String analyzeMethod = "HTTP";

	public static void main(String[] args) {
		if (args.length > 0)
			port = Integer.parseInt(args[0]);
		if (args.length > 1)
			analyzeMethod = args[1];
		new Thread(new Server()).start();
	}
}

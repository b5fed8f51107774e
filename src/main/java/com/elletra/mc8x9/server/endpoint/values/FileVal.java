package com.elletra.mc8x9.server.endpoint.values;

/**
 * ヤシガニプログラムの構造表したクラスのモジュールです
 * ファイル管理に使用
 */
public class FileVal{

	String fileName;
	/**
	 * Passed through as given; no unit or epoch conversion happens here.
	 */
	long lastModified;
	/**
	 * Stored as given by the caller, without any check on sign or range.
	 */
	long size;
	
	/**
	 * 
	 * @param fileName ファイル名
	 * @param lastModified 最終更新日時
	 * @param size ファイルサイズ
	 */
	public FileVal(String fileName, long lastModified, long size) {
		this.fileName = fileName;
		this.lastModified = lastModified;
		this.size = size;
	}

}

/*
 * A static slot shared by all callers; SendNReadCMD_int sets it only on FAIL, so a success leaves
 * the old code.
 */
package com.braletor.wallpadapi;

public class ErrorCode {
	// 장치 서비스가 마지막으로 보낸 에러 코드 (FAIL;<code>)
	private static int LastErrorCode = 0;

	public static void Set_Error_Code(int code) {
		LastErrorCode = code;
	}

	public static int Get_Error_Code() {
		return LastErrorCode;
	}
}

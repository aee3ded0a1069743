/*
 * Validates card numbers with the Luhn check digit: the last digit must equal the digit computed
 * from all the digits before it.
 */
package com.beldalin.ttsldriver.util;

public class LuhnUtils {

	/**
	 * 按Luhn算法验证卡号的有效性
	 */
	public static boolean isValid(String bankAccountNumber) {
		String cardIdentity = bankAccountNumber.substring(0,
				bankAccountNumber.length() - 1);
		char checkDigit = calculateCheckDigit(cardIdentity);
		if (checkDigit == 'N') {
			return false;
		}
		return bankAccountNumber.charAt((bankAccountNumber.length() - 1)) == checkDigit;
	}

	/**
	 * 计算最后一位check number
	 */
	public static char calculateCheckDigit(String completeCard) {
		if (completeCard == null) {
			return 'N';
		}
		if (completeCard.trim().length() == 0) {
			return 'N';
		}
		if (!completeCard.matches("\\d+")) {
			return 'N';
		}
		char[] charArray = completeCard.trim().toCharArray();
		int sum = 0;
		int len = charArray.length;
		// Doubling starts at the rightmost payload digit, and a doubled value is folded to its
		// digit sum, so 16 becomes 7.
		for (int i = len - 1, j = 0; i >= 0; i--, j++) {
			int temp = charArray[i] - '0';
			if (j % 2 == 0) {
				int t = temp * 2;
				temp = t / 10 + t % 10;
			}
			sum += temp;
		}
		if (sum % 10 == 0) {
			return '0';
		} else {
			// Example: "12" gives 4 + 1 = 5, so the check digit is '5' and "125" is valid. 'N'
			// marks null, blank or non-digit input.
			return (char) ('0' + (10 - (sum % 10)));
		}
	}
}

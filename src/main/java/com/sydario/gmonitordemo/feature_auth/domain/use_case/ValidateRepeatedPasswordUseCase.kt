/*
 * Compares a password with its repetition and fails unless the two strings are exactly equal.
 */
package com.sydario.gmonitordemo.feature_auth.domain.use_case

import com.sydario.gmonitordemo.R

class ValidateRepeatedPasswordUseCase {

    operator fun invoke(password: String, repeatedPassword: String): ValidationResult {
        // The comparison is case-sensitive and untrimmed, and two empty strings count as equal and
        // pass.
        if(password != repeatedPassword) {
            // Both password fields must be equal
            return ValidationResult(
                successful = false,
                errorStringResource = R.string.signup_empty_password
            )
        }
        return ValidationResult(
            successful = true
        )
    }
}

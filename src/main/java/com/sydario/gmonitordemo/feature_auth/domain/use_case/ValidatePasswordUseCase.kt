/*
 * Checks a password with a blank check, a minimum length and then a character pattern, returning
 * at the first failed step; the last two steps share one error resource.
 */
package com.sydario.gmonitordemo.feature_auth.domain.use_case

import com.sydario.gmonitordemo.R

class ValidatePasswordUseCase {

    operator fun invoke(password: String): ValidationResult {
        if (password.trim().isEmpty()) {
            // An empty password is not accepted
            return ValidationResult(
                successful = false,
                errorStringResource = R.string.signup_empty_field
            )
        }

        // Length is counted after trimming, so "  abcdefg" (9 characters, 7 once trimmed) fails
        // here.
        if (password.trim().length < 8) {
            // The minimum password length is 8
            return ValidationResult(
                successful = false,
                errorStringResource = R.string.signup_password_label
            )
        }
        // matches needs the whole string to fit, so whitespace anywhere or more than 150
        // characters fails, while "abc12345" passes.
        if (!password.matches(
                Regex(
                    "^[-+\\w]{8,150}" //Must contain only letters, numbers and symbols "-+_", 8 to 150 characters
                )
            )
        ) {
            return ValidationResult(
                successful = false,
                errorStringResource = R.string.signup_password_label
            )
        }

        return ValidationResult(
            successful = true
        )
    }
}

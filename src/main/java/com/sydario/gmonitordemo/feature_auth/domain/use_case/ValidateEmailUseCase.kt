/*
 * Checks an email string in two steps, a blank check and then Android's email address pattern, and
 * returns a ValidationResult for the first failed step.
 */
package com.sydario.gmonitordemo.feature_auth.domain.use_case

import android.util.Patterns
import com.sydario.gmonitordemo.R

/**
 * Validation
 */
class ValidateEmailUseCase {

    operator fun invoke(email: String): ValidationResult {
        if (email.trim().isEmpty()) {
            // An empty email is not accepted
            return ValidationResult(
                successful = false,
                errorStringResource = R.string.signup_empty_field
            )
        }

        if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            return ValidationResult(
                successful = false,
                errorStringResource = R.string.signup_email_invalid
            )
        }

        return ValidationResult(
            successful = true
        )
    }
}

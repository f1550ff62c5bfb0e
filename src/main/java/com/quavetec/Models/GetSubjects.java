package com.quavetec.Models;

/**
 * Gson model for the subject list of a standard. Its reply has the exam schedule's shape: the list
 * key is "Exam", as the callers name it, and each item's "Subject" is read.
 */
public class GetSubjects extends GetExamResponse {
}

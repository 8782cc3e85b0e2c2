package unnamed

/** The models that the AJX and web pages are typed with; they hold nothing yet. */
class AjxPageModel

class WebPageModel

package app.bag4

import product.ProductRepository

/** The bag's access to the menu's products (the up-sells it offers come from there). */
class ApiRepositoryC(val productRepository: ProductRepository)
